package com.ss.android.article.base.feature.video;

/**
 * IVideoControllerContext define the interface using in a context could get the IVideoController.
 */
public interface IVideoControllerContext {

	/**
	 * Same return type as tryGetVideoController. The signatures alone don't say which may return
	 * null.
	 */
	IVideoController getVideoController();

	IVideoController tryGetVideoController();


	boolean isStreamTab();
}
