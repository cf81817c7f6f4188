/*
 * Pairs a province name with its area names. A null or empty list makes province selection finish
 * without an area step.
 */
package com.ss.android.article.base.feature.user.location.model;

import java.util.List;

public class ProvinceAreas {
    public String provinceName;
    public List<String> areaNames;
}
