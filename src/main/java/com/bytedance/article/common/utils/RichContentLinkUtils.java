/*
 * Sets the from_page query value on every link of a RichContent. Type 1 links get newFromPage,
 * type 2 links get newFromPageAlt, and links of other types or with empty text are left as they
 * are. getQueryParam finds the current value. If there is none, the pair is appended; otherwise
 * the old pair is replaced in the string. Links are changed in place.
 */
package com.bytedance.article.common.utils;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RichContentLinkUtils {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static void setFromPage(RichContent content, String newFromPage, String newFromPageAlt){
    if (PatchProxy.isSupport(new Object[]{content, newFromPage, newFromPageAlt}, null, changeQuickRedirect, true, 1011, new Class[]{RichContent.class, String.class, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{content, newFromPage, newFromPageAlt}, null, changeQuickRedirect, true, 1011, new Class[]{RichContent.class, String.class, String.class}, Void.TYPE);
      return;
    }
    // A null or empty link list is a no-op.
    if (content == null || content.links == null || content.links.size() == 0) {
      return;
    }
    for (Link link: content.links){
      if (!StringUtils.isEmpty(link.link)) {
        String fromPage = getQueryParam("from_page", link.link);
        if (StringUtils.isEmpty(fromPage)){
          if (link.type == 1){
            // Example: "x?id=1" becomes "x?id=1&from_page=feed". The "&" is always used as the
            // separator.
            link.link += "&from_page=" + newFromPage;
          }else if (link.type == 2){
            link.link += "&from_page=" + newFromPageAlt;
          }
        }else{
          if (link.type == 1){
            // String.replace swaps the "from_page=" pair with the old value for the new one.
            link.link = link.link.replace("from_page=" + fromPage, "from_page=" + newFromPage);
          }else if (link.type == 2){
            // replace swaps every occurrence of the old pair, not just the first.
            link.link = link.link.replace("from_page=" + fromPage, "from_page=" + newFromPageAlt);
          }
        }
      }
    }
  }

  private static String getQueryParam(String paramName, String queryString){
    if (PatchProxy.isSupport(new Object[]{paramName, queryString}, null, changeQuickRedirect, true, 1012, new Class[]{String.class, String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{paramName, queryString}, null, changeQuickRedirect, true, 1012, new Class[]{String.class, String.class}, String.class);
    }
    if (StringUtils.isEmpty(paramName) || StringUtils.isEmpty(queryString)) {
      return null;
    }
    String[] params = queryString.split("[?&]");
    if (params.length > 0){
      for (String param: params){
        // A piece equal to "from_page=" with no value is skipped because it is not longer than the
        // name plus one character.
        if (!StringUtils.isEmpty(param) && param.startsWith(paramName) && param.length() > paramName.length() + 1){
          return param.substring(paramName.length() + 1);
        }
      }
    }
    return null;
  }
}
