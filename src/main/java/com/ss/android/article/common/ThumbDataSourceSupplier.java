/*
 * Supplies image data sources on demand: each get call asks the preview activity to fetch the
 * stored request with the stored caller context. The result is a data source of pooled byte
 * buffers. Keeping the request and context lets a consumer start the same fetch as many times as
 * it needs.
 */
package com.ss.android.article.common;

import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThumbDataSourceSupplier
  implements Supplier
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ThumbPreviewActivity activity;
  final ImageRequest request;
  final Object callerContext;

  ThumbDataSourceSupplier(ThumbPreviewActivity activity, ImageRequest request, Object callerContext)
  {
    this.activity = activity;
    this.request = request;
    this.callerContext = callerContext;
  }

  public DataSource<CloseableReference<PooledByteBuffer>> createDataSource()
  {
    if ((PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16272, new Class[0], DataSource.class)))
      return (DataSource)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16272, new Class[0], DataSource.class);
    // Nothing is cached here; each call returns a newly requested data source.
    return this.activity.fetchImageDataSource(this.request, this.callerContext);
  }

  @Override
  public Object get()
  {
    // The untyped Supplier method delegates, so callers through the raw interface reach the same
    // fetch.
    return createDataSource();
  }
}
