/*
 * Process-wide holder of cover settings read from two JSON objects. The primary object gives the
 * cover type and picture ratio, and the secondary object gives its own cover type. Each getter
 * falls back to a fixed default when its object is null or lacks the key.
 */
package com.ss.android.article.base.app.cover;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CoverConfig {
    public static ChangeQuickRedirect redirectPatch;
    private static CoverConfig instance;

    /**
     * Lazy singleton with double-checked locking. The unsynchronized check skips the lock once the
     * instance exists, and the inner check stops two threads that both saw null from building two
     * instances.
     */
    public static final CoverConfig getInstance(){
        if(PatchProxy.isSupport(new Object[0], null, redirectPatch, true, 8247, new Class[0], CoverConfig.class)){
            return (CoverConfig)PatchProxy.accessDispatch(new Object[0], null, redirectPatch, true, 8247, new Class[0], CoverConfig.class);
        }
        if (instance == null){
            synchronized(CoverConfig.class)
            {
                if (instance == null)
                    instance = new CoverConfig();
            }
        }
        return instance;
    }

    private JSONObject primaryConfig;
    private JSONObject secondaryConfig;

    private CoverConfig(){
    }

    public int getCoverType(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8249, new Class[0], Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8249, new Class[0], Integer.TYPE)).intValue();
        }
        // The default 1 applies both when primaryConfig is null and when "cover_type" is missing
        // from it.
        return this.primaryConfig != null ? this.primaryConfig.optInt("cover_type", 1) : 1;
    }

    public double getPicRatio(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8252, new Class[0], Double.TYPE)){
            return ((Double)PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8252, new Class[0], Double.TYPE)).doubleValue();
        }
        // Uses the same fallback pattern, with 1.32 as the default ratio when the object or the
        // "pic_ratio" key is absent.
        return this.primaryConfig != null ? this.primaryConfig.optDouble("pic_ratio", 1.32D) : 1.32D;
    }

    public int getSecondaryCoverType(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8254, new Class[0], Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8254, new Class[0], Integer.TYPE)).intValue();
        }
        // Reads "cover_type" from the secondary object, with the same default of 1 as the primary
        // getter.
        return this.secondaryConfig != null ? this.secondaryConfig.optInt("cover_type", 1) : 1;
    }
}
