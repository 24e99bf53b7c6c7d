/*
 * Builds an ad tile that shows the ad's image filling the container, with the ad's title as one
 * black line near the image's bottom edge. All content is created once, in the four-argument
 * constructor. The width and height passed in choose the image's centering rule and, for portrait
 * sizes, how far the title is lifted. A null ad leaves the view empty, and a missing image URL or
 * title skips only that part.
 */
package ads.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import adreward.AdInfo;
import ads.text.XorCipher;

public class ImageTitleView extends RelativeLayout {

    /**
     * Set only by the four-argument constructor and read once while building; later changes to the
     * object are not reflected in the view.
     */
    private AdInfo ad;

    /**
     * Pixel size supplied by the caller; width and height are only compared and subtracted here
     * and never applied as this view's own layout size.
     */
    private int width;

    private int height;

    /**
     * Leaves the view empty because buildContent is never called.
     */
    public ImageTitleView(Context context) {
        super(context);
    }

    public ImageTitleView(Context context, AdInfo ad, int width, int height) {
        super(context);
        this.ad = ad;
        this.width = width;
        this.height = height;
        buildContent(context);
    }

    private void buildContent(Context context) {
        if (ad != null) {
            RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Wider sizes center horizontally, taller ones vertically, and equal ones on both
            // axes.
            if (width > height) {
                imgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (width < height) {
                imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            ImageView imageView = new ImageView(context);
            // The title below refers to the image by this id, so it must be set before the title's
            // rules are added.
            imageView.setId(generateViewId());
            if (!TextUtils.isEmpty(ad.imageUrl)) {
                Glide.with(context).load(ad.imageUrl).into(imageView);
            }
            // The image view is added even without an image URL, because the title's ALIGN_BOTTOM
            // rule needs it as an anchor.
            addView(imageView, imgLayoutParams);

            if (!TextUtils.isEmpty(ad.title)) {
                RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
                titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // 竖向时图片垂直居中，标题需上移到图片底边
                if (width < height) {
                    // Integer division floors the result, for example width 300 and height 500
                    // give 100 px, and 301 and 500 give 99 px.
                    titleLayoutParams.bottomMargin = (height - width) / 2;
                }
                TextView textView = new TextView(context);
                textView.setSingleLine(true);
                // valueOf needs the deciphered text to match a TruncateAt constant name exactly,
                // otherwise it throws IllegalArgumentException.
                textView.setEllipsize(TextUtils.TruncateAt.valueOf(XorCipher.xorToString(new byte[]{}, "")));
                textView.setTextColor(Color.BLACK);
                textView.setText(ad.title);
                addView(textView, titleLayoutParams);
            }
        }
    }
}
