/*
 * A Fresco SimpleDraweeView subclass that turns a URL string, a Uri or an Image into a draw-ee
 * controller and installs it on itself. Every loader method first calls getControllerBuilder,
 * which hands back the view's builder cleared of earlier settings and tied to the current
 * controller. The loader then adds the request (single Uri or an ordered array from
 * FrescoImageLoader), auto-play for animations and an optional listener, builds the controller and
 * passes it to setController. Image-based loaders also attach an ImageUrlList from buildUrlList as
 * the caller context, and each constructor sets a 200 ms fade on the hierarchy.
 */
package com.ss.android.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AsyncImageView extends SimpleDraweeView {
    /**
     * Shared by every method below: when PatchProxy.isSupport reports a dispatch for a call,
     * PatchProxy.accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each of the four constructors runs the matching superclass constructor first, so the
     * hierarchy exists before initFadeDuration sets the fade.
     */
    public AsyncImageView(Context context, GenericDraweeHierarchy eVar) {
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

    /**
     * Sets the fade-in of newly loaded images to 200 milliseconds on the hierarchy that the
     * superclass constructor created.
     */
    private void initFadeDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20964, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20964, new Class[0], Void.TYPE);
            return;
        }
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // The null check keeps construction from failing when no hierarchy has been set.
        if (hierarchy != null) {
            hierarchy.setFadeDuration(200);
        }
    }

    /**
     * Collects the source Uri string of each request with a non-null source into an ImageUrlList.
     * For example, with three requests where the second has no source Uri, the list gets (first,
     * 1) and (third, 3), so skipped requests leave gaps in the numbering.
     */
    private ImageUrlList buildUrlList(ImageRequest[] imageRequestArr) {
        if (PatchProxy.isSupport(new Object[]{imageRequestArr}, this, changeQuickRedirect, false, 20965, new Class[]{ImageRequest[].class}, ImageUrlList.class)) {
            return (ImageUrlList) PatchProxy.accessDispatch(new Object[]{imageRequestArr}, this, changeQuickRedirect, false, 20965, new Class[]{ImageRequest[].class}, ImageUrlList.class);
        }
        ImageUrlList imageUrlList = new ImageUrlList();
        // A null array, like an empty one, yields an empty list, never null.
        if (imageRequestArr == null) {
            return imageUrlList;
        }
        // Several requests are numbered from 1; a single request gets index 0.
        if (imageRequestArr.length > 1) {
            for (int i = 0; i < imageRequestArr.length; i++) {
                if (!(imageRequestArr[i] == null || imageRequestArr[i].getSourceUri() == null)) {
                    imageUrlList.add(imageRequestArr[i].getSourceUri().toString(), i + 1);
                }
            }
        } else if (imageRequestArr.length == 1 && imageRequestArr[0] != null && imageRequestArr[0].getSourceUri() != null) {
            imageUrlList.add(imageRequestArr[0].getSourceUri().toString(), 0);
        }
        return imageUrlList;
    }

    /**
     * Returns the view's builder with earlier settings cleared by reset, so a listener, requests
     * or caller context from a previous call do not carry over to the next image. Every loader
     * method here relies on this call being made first.
     */
    @Override
    public AbstractDraweeControllerBuilder getControllerBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20966, new Class[0], SimpleDraweeControllerBuilder.class)) {
            return (AbstractDraweeControllerBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20966, new Class[0], SimpleDraweeControllerBuilder.class);
        }
        AbstractDraweeControllerBuilder controllerBuilder = super.getControllerBuilder();
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
            controllerBuilder.reset();
        }
        // Handing over the current controller lets Fresco reuse it for the new request instead of
        // creating a fresh one.
        controllerBuilder.setOldController(getController());
        return controllerBuilder;
    }

    /**
     * Parses the string into a Uri and loads it. A null URL passes a null Uri on, which leaves the
     * view without an image source.
     */
    public void setUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 20967, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 20967, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // SimpleDraweeView's one-argument setImageURI delegates to the two-argument override
        // below, so this load also gets auto-play.
        setImageURI(url == null ? null : Uri.parse(url));
        setVisibility(getVisibility());
    }

    /**
     * Loads a single Uri with the given caller context. Animated images start playing as soon as
     * they are loaded.
     */
    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        if (PatchProxy.isSupport(new Object[]{uri, callerContext}, this, changeQuickRedirect, false, 20968, new Class[]{Uri.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, callerContext}, this, changeQuickRedirect, false, 20968, new Class[]{Uri.class, Object.class}, Void.TYPE);
            return;
        }
        SimpleDraweeControllerBuilder builder = getControllerBuilder().setCallerContext(callerContext).setUri(uri);
        if (builder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) builder).setAutoPlayAnimations(true);
        }
        setController(builder.build());
    }

    /**
     * Like setImageURI, but attaches a listener that receives the controller's load callbacks. No
     * caller context is set here.
     */
    public void setUriWithListener(Uri uri, BaseControllerListener listener) {
        if (PatchProxy.isSupport(new Object[]{uri, listener}, this, changeQuickRedirect, false, 20969, new Class[]{Uri.class, BaseControllerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, listener}, this, changeQuickRedirect, false, 20969, new Class[]{Uri.class, BaseControllerListener.class}, Void.TYPE);
            return;
        }
        SimpleDraweeControllerBuilder builder = getControllerBuilder().setUri(uri);
        if (builder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) builder).setOldController(getController()).setControllerListener(listener).setAutoPlayAnimations(true);
        }
        setController(builder.build());
    }

    /**
     * Same as setImageWithListener with no listener.
     */
    public void setImage(Image image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, changeQuickRedirect, false, 20970, new Class[]{Image.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, this, changeQuickRedirect, false, 20970, new Class[]{Image.class}, Void.TYPE);
        } else {
            setImageWithListener(image, null);
        }
    }

    /**
     * Loads an image held on the device at the given size. Nothing happens, and the current image
     * stays, unless the image is non-null, isLocal is true and both sizes are positive. For
     * example, a width of 0 makes the call a no-op.
     */
    public void setLocalImage(Image image, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 20971, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 20971, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (image != null && image.isLocal() && height > 0 && width > 0) {
            SimpleDraweeControllerBuilder controllerBuilder = getControllerBuilder();
            // The builder shows the first of these requests that is available, so their order in
            // the array matters.
            ImageRequest[] createSizedRequests = FrescoImageLoader.createSizedRequests(image, width, height);
            if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
                ((AbstractDraweeControllerBuilder) controllerBuilder).setOldController(getController()).setAutoPlayAnimations(true).setFirstAvailableImageRequests(createSizedRequests);
            }
            // The caller context carries the URL list, so listeners and the pipeline can see which
            // URLs each request used.
            if (buildUrlList(createSizedRequests) != null) {
                controllerBuilder.setCallerContext(buildUrlList(createSizedRequests));
            }
            setController(controllerBuilder.build());
            setVisibility(getVisibility());
        }
    }

    /**
     * Sized load like setLocalImage, but it also accepts images that are not local, and it sets no
     * caller context.
     */
    public void setImageResized(Image image, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 20972, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 20972, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (image != null && height > 0 && width > 0) {
            SimpleDraweeControllerBuilder controllerBuilder = getControllerBuilder();
            if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
                ((AbstractDraweeControllerBuilder) controllerBuilder).setOldController(getController()).setAutoPlayAnimations(true).setFirstAvailableImageRequests(FrescoImageLoader.createSizedRequests(image, width, height));
            }
            setController(controllerBuilder.build());
            setVisibility(getVisibility());
        }
    }

    /**
     * Loads the requests built from the image. The listener may be null; setImage passes null. The
     * size is left to FrescoImageLoader.createRequests rather than taken from arguments.
     */
    public void setImageWithListener(Image image, BaseControllerListener listener) {
        if (PatchProxy.isSupport(new Object[]{image, listener}, this, changeQuickRedirect, false, 20973, new Class[]{Image.class, BaseControllerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, listener}, this, changeQuickRedirect, false, 20973, new Class[]{Image.class, BaseControllerListener.class}, Void.TYPE);
            return;
        }
        SimpleDraweeControllerBuilder controllerBuilder = getControllerBuilder();
        ImageRequest[] createRequests = FrescoImageLoader.createRequests(image);
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) controllerBuilder).setOldController(getController()).setControllerListener(listener).setAutoPlayAnimations(true).setFirstAvailableImageRequests(createRequests);
        }
        if (buildUrlList(createRequests) != null) {
            controllerBuilder.setCallerContext(buildUrlList(createRequests));
        }
        setController(controllerBuilder.build());
        setVisibility(getVisibility());
    }

    /**
     * Sets the hierarchy's placeholder from a drawable resource id. It is shown until the actual
     * image arrives.
     */
    public void setPlaceHolderImage(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20974, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20974, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            getHierarchy().setPlaceholderImage(i);
        }
    }

    public void setPlaceHolderImage(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, 20975, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, 20975, new Class[]{Drawable.class}, Void.TYPE);
        } else {
            getHierarchy().setPlaceholderImage(drawable);
        }
    }

    /**
     * Changes how the loaded image is scaled within the view. The placeholder's scaling is not
     * changed.
     */
    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        if (PatchProxy.isSupport(new Object[]{scaleType}, this, changeQuickRedirect, false, 20976, new Class[]{ScalingUtils.ScaleType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scaleType}, this, changeQuickRedirect, false, 20976, new Class[]{ScalingUtils.ScaleType.class}, Void.TYPE);
        } else {
            getHierarchy().setActualImageScaleType(scaleType);
        }
    }
}
