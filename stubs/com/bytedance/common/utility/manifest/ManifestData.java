// Stand-in for the ByteDance utility ManifestData, the same meta-data reader as ManifestMetaReader; all of it lives there.
package com.bytedance.common.utility.manifest;

import com.bytedance.common.utility.meta.ManifestMetaReader;

public class ManifestData extends ManifestMetaReader {
}
