package com.ss.android.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * View built on the drawee view base class. Every constructor calls initFadeDuration only after
 * super has run, because that method reads the hierarchy the superclass sets up.
 */
public class AsyncImageView extends com.facebook.drawee.view.f {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AsyncImageView(Context context, com.facebook.drawee.generic.e eVar) {
        super(context, eVar);
        initFadeDuration();
    }

    public AsyncImageView(Context context) {
        super(context);
        initFadeDuration();
    }

    public AsyncImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initFadeDuration();
    }

    public AsyncImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initFadeDuration();
    }

    private void initFadeDuration() {
        // When a Robust patch is installed for this method, the patched body runs and the code
        // below is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20964, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20964, new Class[0], Void.TYPE);
            return;
        }
        com.facebook.drawee.generic.e hierarchy = getHierarchy();
        // The hierarchy can be null at this point, so the value is only applied when one exists.
        if (hierarchy != null) {
            hierarchy.a(200);
        }
    }

    /**
     * Never returns null: a null array gives an empty list. Null requests, and requests whose b()
     * is null, are skipped, but the index still follows array position. For example, three
     * requests with the middle one null give indexes 1 and 3.
     */
    private ImageUrlList buildUrlList(ImageRequest[] imageRequestArr) {
        if (PatchProxy.isSupport(new Object[]{imageRequestArr}, this, changeQuickRedirect, false, 20965, new Class[]{ImageRequest[].class}, ImageUrlList.class)) {
            return (ImageUrlList) PatchProxy.accessDispatch(new Object[]{imageRequestArr}, this, changeQuickRedirect, false, 20965, new Class[]{ImageRequest[].class}, ImageUrlList.class);
        }
        ImageUrlList imageUrlList = new ImageUrlList();
        if (imageRequestArr == null) {
            return imageUrlList;
        }
        // Several requests are numbered from 1; a single request gets index 0.
        if (imageRequestArr.length > 1) {
            for (int i = 0; i < imageRequestArr.length; i++) {
                if (!(imageRequestArr[i] == null || imageRequestArr[i].b() == null)) {
                    imageUrlList.add(imageRequestArr[i].b().toString(), i + 1);
                }
            }
        } else if (imageRequestArr.length == 1 && imageRequestArr[0] != null && imageRequestArr[0].b() != null) {
            imageUrlList.add(imageRequestArr[0].b().toString(), 0);
        }
        return imageUrlList;
    }

    @Override
    public com.facebook.drawee.c.d getControllerBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20966, new Class[0], com.facebook.drawee.c.d.class)) {
            return (com.facebook.drawee.c.d) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20966, new Class[0], com.facebook.drawee.c.d.class);
        }
        // Every setter below starts from this builder, so the calls here apply to all of them.
        com.facebook.drawee.c.d controllerBuilder = super.getControllerBuilder();
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) controllerBuilder).e();
        }
        controllerBuilder.b(getController());
        return controllerBuilder;
    }

    public void setUrl(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 20967, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 20967, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null string is passed as a null Uri, because Uri.parse does not accept null.
        setImageURI(str == null ? null : Uri.parse(str));
        // Sets the visibility the view already has, after the new image source has been set. The
        // value itself does not change.
        setVisibility(getVisibility());
    }

    @Override
    public void a(Uri uri, @Nullable Object obj) {
        if (PatchProxy.isSupport(new Object[]{uri, obj}, this, changeQuickRedirect, false, 20968, new Class[]{Uri.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, obj}, this, changeQuickRedirect, false, 20968, new Class[]{Uri.class, Object.class}, Void.TYPE);
            return;
        }
        com.facebook.drawee.c.d builder = getControllerBuilder().e(obj).b(uri);
        if (builder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) builder).b(true);
        }
        setController(builder.q());
    }

    public void setUriWithListener(Uri uri, com.facebook.drawee.controller.e listener) {
        if (PatchProxy.isSupport(new Object[]{uri, listener}, this, changeQuickRedirect, false, 20969, new Class[]{Uri.class, com.facebook.drawee.controller.e.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, listener}, this, changeQuickRedirect, false, 20969, new Class[]{Uri.class, com.facebook.drawee.controller.e.class}, Void.TYPE);
            return;
        }
        com.facebook.drawee.c.d builder = getControllerBuilder().b(uri);
        // The listener and the previous controller are only attached on an
        // AbstractDraweeControllerBuilder. On any other builder the listener is dropped.
        if (builder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) builder).a(getController()).a(listener).b(true);
        }
        setController(builder.q());
    }

    public void setImage(Image image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, changeQuickRedirect, false, 20970, new Class[]{Image.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, this, changeQuickRedirect, false, 20970, new Class[]{Image.class}, Void.TYPE);
        } else {
            // Same as setImageWithListener with no listener.
            setImageWithListener(image, null);
        }
    }

    public void setLocalImage(Image image, int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 20971, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 20971, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (image != null && image.isLocal() && i2 > 0 && i > 0) {
            com.facebook.drawee.c.d controllerBuilder = getControllerBuilder();
            ImageRequest[] createSizedRequests = FrescoImageLoader.createSizedRequests(image, i, i2);
            // The sized requests are set before the URL list is built from those same requests.
            if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
                ((AbstractDraweeControllerBuilder) controllerBuilder).a(getController()).b(true).a(createSizedRequests);
            }
            if (buildUrlList(createSizedRequests) != null) {
                controllerBuilder.e(buildUrlList(createSizedRequests));
            }
            setController(controllerBuilder.q());
            setVisibility(getVisibility());
        }
    }

    public void setImageResized(Image image, int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 20972, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 20972, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (image != null && i2 > 0 && i > 0) {
            com.facebook.drawee.c.d controllerBuilder = getControllerBuilder();
            if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
                ((AbstractDraweeControllerBuilder) controllerBuilder).a(getController()).b(true).a(FrescoImageLoader.createSizedRequests(image, i, i2));
            }
            setController(controllerBuilder.q());
            setVisibility(getVisibility());
        }
    }

    public void setImageWithListener(Image image, com.facebook.drawee.controller.e listener) {
        if (PatchProxy.isSupport(new Object[]{image, listener}, this, changeQuickRedirect, false, 20973, new Class[]{Image.class, com.facebook.drawee.controller.e.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, listener}, this, changeQuickRedirect, false, 20973, new Class[]{Image.class, com.facebook.drawee.controller.e.class}, Void.TYPE);
            return;
        }
        // image is not null-checked here. It goes straight to FrescoImageLoader.createRequests.
        com.facebook.drawee.c.d controllerBuilder = getControllerBuilder();
        ImageRequest[] createRequests = FrescoImageLoader.createRequests(image);
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) controllerBuilder).a(getController()).a(listener).b(true).a(createRequests);
        }
        if (buildUrlList(createRequests) != null) {
            controllerBuilder.e(buildUrlList(createRequests));
        }
        setController(controllerBuilder.q());
        setVisibility(getVisibility());
    }

    public void setPlaceHolderImage(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20974, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20974, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // getHierarchy() is not null-checked here, unlike in initFadeDuration.
            getHierarchy().b(i);
        }
    }

    public void setPlaceHolderImage(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, 20975, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, 20975, new Class[]{Drawable.class}, Void.TYPE);
        } else {
            getHierarchy().b(drawable);
        }
    }

    public void setActualImageScaleType(com.facebook.drawee.drawable.p.b scaleType) {
        if (PatchProxy.isSupport(new Object[]{scaleType}, this, changeQuickRedirect, false, 20976, new Class[]{com.facebook.drawee.drawable.p.b.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scaleType}, this, changeQuickRedirect, false, 20976, new Class[]{com.facebook.drawee.drawable.p.b.class}, Void.TYPE);
        } else {
            getHierarchy().a(scaleType);
        }
    }
}
