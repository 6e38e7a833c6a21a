/*
 * Static helpers that test the default Locale, start intents to open the store page, a mail
 * composer or a share chooser, and load a font from assets. The store and mail helpers print and
 * swallow launch failures, and the font loader returns null when loading fails.
 */
package com.mivovan.iplaypiano;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.Locale;

/**
 * Locale checks, store/suggestion/share intents and asset fonts.
 */
public final class LanguageChecker {

	/**
	 * No instances are made; the class only holds static methods.
	 */
	private LanguageChecker() {
	}

	/** 是否中文 */
	public static boolean isChinese() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	/** 是否简体中文(大陆) */
	public static boolean isSimplifiedChinese() {
		return isChinese() && "CN".equals(Locale.getDefault().getCountry());
	}

	/** 是否使用繁体标题 */
	public static boolean useLocalizedTitles() {
		// Chinese outside mainland China, such as zh-TW or zh-HK, gives true; zh-CN and every
		// non-Chinese locale give false.
		return isChinese() && !isSimplifiedChinese();
	}

	/** 打开本程序的市场页面 */
	public static void openMarket(final Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/** 发送建议邮件 */
	public static void openSuggestion(final Context context) {
		// ACTION_SENDTO with a bare mailto URI is answered by apps that handle the mailto scheme.
		// No recipient is set, only the app name as the subject.
		final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		try {
			context.startActivity(intent);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/** 从assets加载字体, 失败返回null */
	public static Typeface getTypeface(final Context context, final String assetName) {
		try {
			// Any failure, such as a missing asset, gives null instead of an exception, so callers
			// must check for null.
			return Typeface.createFromAsset(context.getAssets(), assetName);
		} catch (final Exception e) {
			return null;
		}
	}

	/** 分享文件 */
	public static void shareFile(final Context context, final File file) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		// The wildcard type lets any share target accept the file, which is passed as a file URI.
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// createChooser shows the app picker every time instead of going straight to a default
		// app.
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
	}

	/** 分享文字 */
	public static void shareResult(final Context context, final String text, final View view) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
	}
}
