package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.ss.android.image.AsyncImageView;

/**
 * A round user or advertiser picture: setAvatarUrl loads the picture at the url and shows it as a
 * circle.
 */
public class AvatarImageView extends AsyncImageView {
    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AvatarImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void setAvatarUrl(String url) {
        if (getHierarchy() != null && getHierarchy().getRoundingParams() == null) {
            getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
        setUrl(url);
    }
}
