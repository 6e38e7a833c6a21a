/*
 * A two-button dialog with a title and an optional ad image, built from ad_dialog_layout. Both
 * buttons share one AdDialogClickListener, which reads the package-visible leftListener and
 * rightListener fields to dispatch clicks. setLeftButton and setRightButton set a button's label
 * and its listener together. show applies imageVisible to the ad image each time the dialog
 * appears. clearListeners detaches the button handlers and drops the caller's listeners.
 */
package com.mivovan.iplaypiano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class AdDialog extends Dialog implements PauseDialog {
	/**
	 * Read on every show; the constructor leaves it false, so the ad image stays gone unless this
	 * is set to true before show.
	 */
	protected boolean	imageVisible	= false;
	protected ImageView adImageView;
	private TextView titleView;
	private Button leftButton;
	private Button rightButton;
	/**
	 * Package-visible so AdDialogClickListener can read them; while one is null, a click on that
	 * button does nothing, not even dismiss.
	 */
	DialogInterface.OnClickListener leftListener;
	DialogInterface.OnClickListener rightListener;
	private final View.OnClickListener clickListener = new AdDialogClickListener(this);

	/**
	 * Returns the dialog typed as PauseDialog; MainActivity builds its exit dialog through this.
	 */
	public static PauseDialog create(Activity activity) {
		return new AdDialog(activity);
	}

	public AdDialog(Context context) {
		super(context, R.style.native_dialog_style);

		setContentView(R.layout.ad_dialog_layout);
		titleView = (TextView) findViewById(R.id.title);
		leftButton = (Button) findViewById(R.id.left_button);
		rightButton = (Button) findViewById(R.id.right_button);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		adImageView = (ImageView) findViewById(R.id.ad_view);

		imageVisible = false;
	}

	@Override
	public final void setLeftButton(final int resId, final DialogInterface.OnClickListener listener) {
		leftButton.setText(resId);
		leftListener = listener;
	}

	@Override
	public final void setRightButton(final int resId, final DialogInterface.OnClickListener listener) {
		rightButton.setText(resId);
		rightListener = listener;
	}

	@Override
	public final void setTitle(final int resId) {
		titleView.setText(resId);
	}

	@Override
	public final void show() {
		super.show();
		// Applied after super.show, so the image visibility is re-evaluated every time the dialog
		// is shown.
		if (imageVisible) {
			adImageView.setVisibility(View.VISIBLE);
		} else {
			adImageView.setVisibility(View.GONE);
		}	
	}

	@Override
	public final void clearListeners() {
		// After this the buttons ignore clicks, so the dialog can still be shown but can no longer
		// be answered through them.
		leftButton.setOnClickListener(null);
		rightButton.setOnClickListener(null);
		leftListener = null;
		rightListener = null;
	}
}
