/*
 * Builds WeChat share requests for a web page or an image and sends them through the WeChat open
 * SDK. Both share methods create and register an API object, wrap the content in a media message
 * with a thumbnail, and pick the chat session when the scene argument is 0 and the timeline
 * otherwise. Web page thumbnails go through compressBitmap, which measures the bitmap as
 * full-quality JPEG and, above the size target, shrinks it with scaleBitmap. Image shares use a
 * fixed 120×150 thumbnail.
 */
package com.ralrarex.global.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.R;
import com.ralrarex.global.bean.ShareDataBean;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具类<br>
 *
 */
public class WeChatShareUtils {

    /**
     * 分享网页<br>
     *
     * @param context     上下文对象
     * @param linkBean    数据
     * @param thumbBitmap 缩略图
     * @param transaction 唯一标示
     * @param wxShareType 分享位置(0:会话;其他:朋友圈)
     */
    public static void shareWebpage(Context context, ShareDataBean linkBean, Bitmap thumbBitmap, String transaction,
                                    int wxShareType) {
        // A null bean sends nothing and gives no feedback.
        if (linkBean == null) {
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkBean.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);// 设置缩略图
        msg.title = linkBean.getTitle();
        msg.description = linkBean.getContent();
        if (thumbBitmap != null) {
            // 32 is the size target in kilobytes that compressBitmap measures the thumbnail
            // against.
            msg.setThumbImage(compressBitmap(thumbBitmap, 32));
        } else {
            // Without a thumbnail, the app logo resource is decoded and compressed the same way.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_qs_logo);
            msg.setThumbImage(compressBitmap(bmp, 32));
        }

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        // Any value other than 0 selects the timeline.
        req.scene = wxShareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享图片<br>
     *
     * @param context     上下文对象
     * @param linkBean    数据
     * @param imageBitmap 图片
     * @param transaction 唯一标示
     * @param scene       分享位置 (有微信好友和微信朋友圈)
     */
    public static void shareImage(Context context, ShareDataBean linkBean, Bitmap imageBitmap, String transaction, int scene) {
        if (linkBean == null) {
            Logger.debug("share", "mShareLink为空");
            return;
        } else {
            // A missing image shows a failure toast and returns before any API object is created.
            if (imageBitmap == null) {
                Toast.makeText(ContextHolder.getContext(), "图片分享失败", Toast.LENGTH_SHORT).show();
                return;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");

            WXImageObject imgObj = new WXImageObject(imageBitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // Scaled to exactly 120×150 whatever the aspect ratio, and taken before the source is
            // recycled.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(imageBitmap, 120, 150, true);
            // The caller's bitmap is recycled here, so the caller must not draw or reuse it after
            // sharing.
            imageBitmap.recycle();
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transaction;
            req.message = msg;
            req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * 缩放图片<br>
     */
    public static Bitmap scaleBitmap(Bitmap origin, double ratioX, double ratioY) {
        // ratioX and ratioY act as target sizes in pixels: each is divided by the current size to
        // get the scale factor, so an 800-pixel width with ratioX 400 scales by 0.5.
        int oldWidth = origin.getWidth();
        int oldHeight = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) ratioX / oldWidth, (float) ratioY / oldHeight);// 长和宽放大缩小的比例
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, oldWidth, oldHeight, matrix, true);
        return newBM;
    }

    /**
     * 图片按比例大小压缩方法（根据Bitmap图片压缩）
     */
    private static Bitmap compressBitmap(Bitmap image, double needKb) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The encoded bytes are used only to measure size; what comes back is a bitmap, never
            // the JPEG data.
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            // Integer division rounds down to whole KB, so 32,999 bytes counts as 32 and passes a
            // 32 KB target.
            int size = baos.toByteArray().length / 1024;
            if (size > needKb) {
                // Each side is divided by the square root of the ratio, so the pixel count drops
                // by the ratio itself: 128 KB against 32 gives ratio 4 and halves both width and
                // height.
                double ratio = (size / needKb);
                // A single pass; the scaled bitmap is not measured again.
                image = scaleBitmap(image, image.getWidth() / Math.sqrt(ratio), image.getHeight() / Math.sqrt(ratio));
            }
            return image;
        } catch (Exception e) {
            // Any failure returns whatever image holds, which is the input unless scaling had
            // already finished.
            e.printStackTrace();
        }
        return image;
    }

}
