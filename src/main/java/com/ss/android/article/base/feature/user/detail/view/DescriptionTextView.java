/*
 * Shows a description that is wrapped by measured character widths and, unless expanded, cut to
 * maxLineNum lines ending in a clickable "...展开" suffix. setText hides the view for empty text,
 * runs wrapLines to insert hard line breaks, shortens the last kept line to leave room for the
 * suffix, and attaches a TextClickSpan whose listener is a SignatureUpdateListener. That listener
 * redraws the text without a line limit and sets expanded; after that, setText calls no longer
 * truncate. setRealText stores the untruncated text. getText returns it, and the span is built
 * with it.
 */
package com.ss.android.article.base.feature.user.detail.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.SpanLinkMovementMethod;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.weather.R;

public class DescriptionTextView extends TextView{

    /**
     * Checked by each PatchProxy.isSupport call in this class; when a redirect is reported, the
     * call is dispatched through PatchProxy and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width in dp that is subtracted from the screen width to get the space a line may fill;
     * setText and wrapLines both convert it to pixels with dipToPx.
     */
    private float horizontalMargin = 30;
    /**
     * Number of wrapped lines shown while collapsed; it defaults to 0. It must be at least 1
     * whenever a collapsed text has more lines than this, since setText reads sArray[maxLineNum -
     * 1].
     */
    int maxLineNum;
    /**
     * Passed as the value of the event logged when the suffix is clicked.
     */
    long myUserId;
    private String realText;
    /**
     * Set to true by SignatureUpdateListener after an expansion; while true, setText neither
     * truncates nor adds a span.
     */
    boolean expanded = false;
    Context context;
    public DescriptionTextView(Context context) {
        super(context);
        this.context = context;
    }

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DescriptionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setMaxLineNum(int maxLineNum) {
        this.maxLineNum = maxLineNum;
    }

    public void setMyUserId(long myUserId) {
        this.myUserId = myUserId;
    }

    /**
     * 设置需要显示的文本
     */
    @Override
    public void setText(CharSequence text, BufferType type) {

        if(PatchProxy.isSupport(new Object[]{text, type}, this, changeQuickRedirect, false, 14585, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, changeQuickRedirect, false, 14585, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE);
            return;
        }

        // 文本为空的时候，隐藏控件
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // True when a SpanLinkMovementMethod is already installed, for example after an earlier
        // truncating call; this lets the suffix be spanned again even when nothing was cut this
        // time.
        boolean hasMovementMethod = false;
        if (getMovementMethod() != null && getMovementMethod() instanceof SpanLinkMovementMethod){
            hasMovementMethod = true;
        }

        // 把字符串进行换行
        String textStr = wrapLines(text);
        // The wrapped text is split back into display lines, with carriage returns dropped first.
        String[] sArray = textStr.replaceAll("\r", "").split("\n");

        Paint mPaint = this.getPaint();
        // Pixel width of the suffix, reserved at the end of the last kept line.
        float suffixCount = mPaint.measureText("...展开");

        float marginLeft = ViewUtils.dipToPx(getContext(), horizontalMargin);
        int pixelWidth = ViewUtils.getScreenWidth(getContext());
        // Example: a 1080 px wide screen at density 3 gives 1080 - 90 = 990 px of usable width.
        float availableWidth = pixelWidth - marginLeft;

        // 显示的文本小于最大行数时，不需要截取
        StringBuilder builder = new StringBuilder();
        if (sArray.length > maxLineNum && !expanded) {

            // 获取需要省略行“xxxxx...展开”
            String lastLine = sArray[maxLineNum - 1];
            // 提取前面换行的部分
            for (int i = 0; i < (maxLineNum - 1); i++) {
                builder.append(sArray[i] + "\n");
            }
            float sum = 0f;
            // Characters are added while their summed width still leaves room for the suffix; with
            // 990 px available and a 60 px suffix, adding stops once the sum passes 930 px.
            for (int j = 0; j != lastLine.length(); j++) {
                char c = lastLine.charAt(j);
                sum += mPaint.measureText(String.valueOf(c));
                if (sum <= availableWidth - suffixCount) {
                    builder.append(c);
                } else {
                    break;
                }
            }
            builder.append("...展开");
        } else {
            builder.append(textStr);
        }

        String newText = builder.toString();
        // 设置展开监听
        if (newText.endsWith("...展开")) {
            // 如果是展开，需要设置监听
            if ((!newText.equals(textStr) || hasMovementMethod) && !expanded) {
                SpannableString spannableString = new SpannableString(newText);
                TextClickSpan clickSpan = new TextClickSpan(realText, null,
                        getResources().getColor(R.color.ssxinzi5),
                        getResources().getColor(R.color.ssxinzi5_press));
                clickSpan.addListener(expandListener);
                // The span covers only the last two characters, the word 展开 after the dots, so
                // only that word reacts to clicks.
                spannableString.setSpan(clickSpan,
                        newText.length() - 2, newText.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                super.setText(spannableString, type);
                // A SpanLinkMovementMethod is installed so the span receives clicks; it also makes
                // hasMovementMethod true on the next call.
                this.setMovementMethod(new SpanLinkMovementMethod());
                return;
            }
        }
        super.setText(newText, type);
    }

    public void setRealText(String realText) {
        if(PatchProxy.isSupport(new Object[]{realText}, this, changeQuickRedirect, false, 14586, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{realText}, this, changeQuickRedirect, false, 14586, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The text is stored before setText runs so the span built inside setText carries it. An
        // empty value is stored but not displayed, which leaves the previous text on screen.
        this.realText = realText;
        if (!TextUtils.isEmpty(this.realText)) {
            setText(realText);
        }
    }

    @Override
    public CharSequence getText() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14587, new Class[]{}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14587, new Class[]{}, CharSequence.class);
        }
        // Callers get the full stored text rather than the truncated text on screen.
        if (!TextUtils.isEmpty(realText)) {
            return realText;
        }
        return super.getText();
    }


    /**
     * One listener per view, holding this view; every expand span it creates shares it.
     */
    TextClickSpan.SpanClickListener expandListener = new SignatureUpdateListener(this);


    /**
     * 文本换行
     */
    private String wrapLines(CharSequence charSequence) {

        if(PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, 14588, new Class[]{CharSequence.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, 14588, new Class[]{CharSequence.class}, String.class);
        }
        String text = charSequence.toString();

        int pixelWidth = ViewUtils.getScreenWidth(getContext());
        float marginLeft = ViewUtils.dipToPx(getContext(), horizontalMargin);
        // The limit is the screen width minus horizontalMargin, not the view's own measured width.
        float availWidth = pixelWidth - marginLeft;
        Paint mPaint = this.getPaint();

        String[] sArray = text.replaceAll("\r", "").split("\n");
        StringBuilder builder = new StringBuilder();

        for (String line : sArray) {
            // 当行字数小于宽度时，不用截取
            if (mPaint.measureText(line) <= availWidth) {
                builder.append(line);
            } else {
                float sum = 0.0f;
                for (int j = 0; j != line.length(); j++) {
                    char c = line.charAt(j);
                    sum += mPaint.measureText(String.valueOf(c));
                    if (sum <= availWidth) {
                        builder.append(c);
                    } else {
                        builder.append("\n");
                        // Stepping j back and resetting sum makes the character that did not fit
                        // the first one on the new line.
                        j--;
                        sum = 0;
                    }
                }
            }
            builder.append("\n");
        }
        // Every source line gets a trailing newline, and the last one is removed unless the input
        // ended with a newline. So "ab" stays "ab", while "ab\n" (split to ["ab"]) keeps its
        // break.
        if (!text.endsWith("\n")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();

    }
}
