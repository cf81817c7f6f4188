/*
 * Uploads the image at filePath as the photo field to the image upload URL on a background task,
 * then posts the outcome to the config's handler. The message code is 1023 when the response
 * message is success and 1024 otherwise. The message object is an ImageModel that holds the local
 * file Uri and the returned web_uri, which stays empty on failure.
 */
package com.ss.android.account.action;

import android.net.Uri;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.ImageModel;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

/**
 * Avatar uploading task.
 */
public class AvatarUploadTask extends BackgroundTask {
	public static ChangeQuickRedirect changeRedirect;
	final AccountEditConfig listManager;
	final String filePath;

	AvatarUploadTask(AccountEditConfig config, String path) {
		listManager = config;
		filePath = path;
	}

	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6392, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6392, new Class[0], Void.TYPE);
			return;
		}
		String webUri = "";
		// Starts as the failure code; only a success response switches it.
		int what = 1024;
		try {
			String response = NetworkUtils2.uploadFile(1024 * 1024 * 4, SpipeData.UPLOAD_IMAGE_URL, "photo", filePath);
			if (!StringUtils.isEmpty(response)) {
				JSONObject jsonObj = new JSONObject(response);
				if ("success".equals(jsonObj.optString("message"))) {
					what = 1023;
					JSONObject data = jsonObj.optJSONObject("data");
					webUri = data.optString("web_uri");
				}
			}
		} catch (Throwable e) {
			// Network and JSON errors are only logged, and the message below is still sent.
			Logger.debug("upload error", e.toString());
		}

		Message msg = listManager.handler.obtainMessage(what);
		ImageModel image = new ImageModel();
		image.setLocalUri(Uri.parse("file://" + filePath));
		image.setUriStr(webUri);
		msg.obj = image;
		listManager.handler.sendMessage(msg);
	}
}
