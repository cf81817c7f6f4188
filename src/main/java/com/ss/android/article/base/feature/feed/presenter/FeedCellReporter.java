/*
 * Tags an impression event with a category and style pair through setStat. The pair comes from the
 * cell's stick style, full-screen state, article flags, gallery flag or playable video. Any other
 * cell falls back to resolveCellType, which picks a layout code from the article's images and the
 * current image mode. A null cell or event leaves the event untouched.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;

public class FeedCellReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void report(CellRef cellRef, ImpressionEvent event, boolean isFullScreen, int imageMode) {
        if (PatchProxy.isSupport(new Object[]{cellRef, event, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Integer(imageMode)},
                null, changeQuickRedirect, true, 12824, new Class[]{CellRef.class, ImpressionEvent.class,
                        boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef, event, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Integer(imageMode)},
                    null, changeQuickRedirect, true, 12824, new Class[]{CellRef.class, ImpressionEvent.class,
                            boolean.class, int.class}, Void.TYPE);
            return;
        }
        if (cellRef == null || event == null) {
            return;
        }
        // Stick style 2 overrides everything else and also skips the debug log below.
        if (cellRef.stickStyle == 2) {
            event.setStat(1, 1);
        } else {
            // Full screen wins over the article's content and always gives category 3, style 1.
            if (isFullScreen) {
                event.setStat(3, 1);
            } else if (cellRef.article != null && (cellRef.article.isFlag20000Type0() || cellRef.article.isFlag20000Type1())) {
                // Gallery flags 1, 2 and 3 map directly to styles 3, 1 and 2. Flag 0 falls back to
                // the layout code, where layouts 4, 3 and 2 give styles 3, 4 and 5 and layout 1
                // sets nothing; any other flag sets nothing either.
                if (cellRef.article.galleryFlag == 1) {
                    event.setStat(2, 3);
                } else if (cellRef.article.galleryFlag == 2) {
                    event.setStat(2, 1);
                } else if (cellRef.article.galleryFlag == 3) {
                    event.setStat(2, 2);
                } else if (cellRef.article.galleryFlag == 0) {
                    int cellType = resolveCellType(cellRef.article, imageMode);
                    switch (cellType) {
                        case 4:
                            event.setStat(2, 3);
                            break;
                        case 3:
                            event.setStat(2, 4);
                            break;
                        case 2:
                            event.setStat(2, 5);
                            break;
                    }
                }


            } else if (cellRef.article != null && cellRef.article.hasPlayableVideo()) {
                // A playable video reports category 3: the large-image layout gives style 2 when
                // inline and 1 otherwise, layout 2 gives style 3, and other layouts set nothing.
                int cellType = resolveCellType(cellRef.article, imageMode);
                if (cellType == 4) {
                    if (cellRef.isInlineVideo()) {
                        event.setStat(3, 2);
                    } else {
                        event.setStat(3, 1);
                    }
                } else if (cellType == 2) {
                    event.setStat(3, 3);
                }
            } else {
                // Remaining cells report category 1 with the layout code as their style; a null
                // article resolves to 0, which leaves the event unset.
                int cellType = resolveCellType(cellRef.article, imageMode);
                if (cellType > 0) {
                    event.setStat(1, cellType);
                }
            }

            Logger.debug("feed_cell", "category: " + event.getCategoryName() + "  style: " + event.getStyleName());
        }
    }


    /**
     * Layout code: 4 for a large image in image mode 2, 3 for at least three list images in mode
     * 1, 2 for any list image or a middle image in mode 0, otherwise 1. For example, mode 1 with a
     * large image but only 2 list images gives 1, and mode 0 with 3 list images gives 2.
     */
    private static int resolveCellType(Article article, int imageMode) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(imageMode)}, null, changeQuickRedirect, true, 12825, new Class[]{Article.class, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{article, new Integer(imageMode)}, null, changeQuickRedirect, true, 12825, new Class[]{Article.class, Integer.TYPE}, Integer.TYPE);
        }

        if (article == null) return 0;

        int cellType = 1;
        if (article.largeImage != null && imageMode == 2) {
            cellType = 4;
        } else if (article.imageList != null && article.imageList.size() >= 3 && imageMode == 1) {
            cellType = 3;
        } else if (imageMode == 0) {
            if (article.imageList != null && article.imageList.size() > 0) {
                cellType = 2;
            } else if (article.middleImage != null) {
                cellType = 2;
            }
        }

        return cellType;
    }
}
