/*
 * Confirms saving an image. It holds the image URL, given directly or taken from an ImageInfo, and
 * a DownloadManager. onCreate inflates the save layout, wires the OK button to SaveClickListener
 * and the cancel button to DismissClickListener, then sizes the window for the screen. Its
 * package-private fields are read by those listener classes and by SavePictureTask, which saves on
 * a background thread, so they must stay set while a started save runs.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bytedance.common.compat.DisplayCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.weather.R;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.model.ImageInfo;

public class ImageSaveDialog extends SafeDialog {
    public static ChangeQuickRedirect patchRedirect;
    private TextView cancelButton;
    private int dialogWidth;
    /**
     * Set only by the ImageInfo constructor; when null, the save uses imageUrl alone.
     */
    ImageInfo imageInfo;
    DownloadManager imageHelper;
    /**
     * Null if the dialog was built from a null ImageInfo.
     */
    String imageUrl;
    /**
     * Notified by SaveClickListener after the save starts and before the dialog is dismissed; may
     * stay null.
     */
    SaveDialogListener listener;
    private TextView okButton;
    private Resources resources;

    public static interface SaveDialogListener {
        void onConfirm();
    }

    public ImageSaveDialog(Activity context, String url) {
        super(context);
        this.resources = context.getResources();
        this.imageUrl = url;
        this.imageHelper = new DownloadManager(context);
    }

    public ImageSaveDialog(Activity context, ImageInfo imageInfo) {
        super(context);
        this.resources = context.getResources();
        this.imageInfo = imageInfo;
        this.imageHelper = new DownloadManager(context);
        if (this.imageInfo != null) {
            this.imageUrl = this.imageInfo.mUri;
        }
    }

    /**
     * Returns true unless either side is below its large_pad_min dimension; e.g. with a minimum
     * width of 1000 px, width 800 gives false whatever the height.
     */
    public static boolean isLargeScreen(Context context, int width, int height) {
        boolean ret = true;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(width), new Integer(height)}, null, patchRedirect, true, 9196, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            ret = ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(width), new Integer(height)}, null, patchRedirect, true, 9196, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            Resources res = context.getResources();
            int minWidth = res.getDimensionPixelSize(R.dimen.large_pad_min_width);
            int minHeight = res.getDimensionPixelSize(R.dimen.large_pad_min_height);
            if (width < minWidth || height < minHeight) {
                ret = false;
            }
        }
        return ret;
    }

    public void setListener(SaveDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 9197, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 9197, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(1);
        View contentView = LayoutInflater.from(this.mContext).inflate(R.layout.save_picture_dialog, null);
        setContentView(contentView);
        // A tap outside the dialog cancels it, alongside the cancel button.
        setCanceledOnTouchOutside(true);
        this.okButton = contentView.findViewById(R.id.save_pictur_btn_ok);
        this.okButton.setOnClickListener(new SaveClickListener(this));
        this.cancelButton = contentView.findViewById(R.id.save_pictur_btn_cancel);
        this.cancelButton.setOnClickListener(new DismissClickListener(this));
        // Dimensions are read as pixel sizes so they compare directly with the display size.
        int maxWidth = this.resources.getDimensionPixelSize(R.dimen.share_dialog_width);
        int maxHeight = this.resources.getDimensionPixelSize(R.dimen.share_dialog_height);
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        DisplayCompat.getSize(display, outSize);
        // Starts as the full display width and becomes maxWidth only in the large-screen branch.
        this.dialogWidth = outSize.x;
        // Large screens get a centered fixed-width dialog, others a full-width bottom sheet.
        if (outSize.x > maxWidth && outSize.y > maxHeight && isLargeScreen(this.mContext, outSize.x, outSize.y)) {
            window.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            this.dialogWidth = maxWidth;
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // The animation is chosen from the gravity attribute the window actually holds after the
        // branch above, not from which branch ran.
        if (window.getAttributes().gravity == 80) {
            window.setWindowAnimations(R.style.bottom_dialog_animation);
        }
    }
}
