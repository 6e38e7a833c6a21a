/*
 * Dialog contract with a title, two labelled buttons and listener cleanup, implemented by
 * AdDialog; dismiss, isShowing, setOnCancelListener and show have the same signatures as the
 * methods Dialog already provides.
 */
package com.mivovan.iplaypiano;

import android.content.DialogInterface;

public interface PauseDialog {
	/** 窗口关闭 */
	void dismiss();

	/** 是否正在显示 */
	boolean isShowing();

	/** 取消监听 */
	void clearListeners();

	/** 搜用于显示返回键取消窗口 */
	void setOnCancelListener(DialogInterface.OnCancelListener listener);

	/** 设置标题 */
	void setTitle(int resId);

	/** 设置左边按钮 */
	void setLeftButton(int resId, DialogInterface.OnClickListener listener);

	/** 设置右边按钮 */
	void setRightButton(int resId, DialogInterface.OnClickListener listener);

	/** 显示 */
	void show();
}
