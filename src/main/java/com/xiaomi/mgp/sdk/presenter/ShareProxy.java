/*
 * Lazily created singleton that hands share requests to the plugin registered for a channel id.
 * The plugin map is read from BelvaNixSdk plugin params when the instance is built, and init must
 * then initialise the plugins before share does anything. For photo shares, loadShareBitmap
 * resolves an image from a drawable name or a file path. The result is placed on the params before
 * the plugin is called. Activity results are forwarded to every share plugin.
 */
package com.xiaomi.mgp.sdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.plugins.share.IShare;
import com.xiaomi.mgp.sdk.plugins.share.BelvaNixShareParams;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShareProxy {

    private static ShareProxy mInstance;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    private Map<Integer, IShare> shareMap = new HashMap<>();

    /**
     * Set only inside the init loop, so an empty or null plugin map leaves sharing disabled.
     */
    boolean isInited = false;
    private ShareProxy() {
        // The plugin map is read once on first getInstance, so BelvaNixSdk plugin params must be
        // ready before then.
        shareMap = BelvaNixSdk.getInstance().getPluginParams().getSharePlugins();
    }

    public static ShareProxy getInstance() {
        if (mInstance == null) {
            synchronized (ShareProxy.class) {
                if (mInstance == null) {
                    mInstance = new ShareProxy();
                }
            }
        }
        return mInstance;
    }

    /**
     * Every plugin is initialised with the activity; a null map is skipped.
     */
    public void init(Activity activity){
        if (shareMap != null) {
            for (final int key : shareMap.keySet()) {
                shareMap.get(key).init(activity);
                isInited = true;
            }

        }

    }

    /**
     * Looks up a drawable named by imageName without its extension, so "share.png" finds drawable
     * "share". If imagePath is also set, a successfully read file replaces that bitmap.
     */
    public Bitmap loadShareBitmap(BelvaNixShareParams shareParams, Context context) {

        String imagePath = "";
        Log.d("BelvaNixSDK","BelvaNixShareParams"+shareParams.toString());

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(shareParams.getImageName())) {
            String fileName = "";
            int position = shareParams.getImageName().lastIndexOf(".");
            // Without an extension fileName stays empty, so no drawable is found and decoding
            // yields null.
            if (position != -1){
                fileName = shareParams.getImageName().substring(0, position);
            }
            int imageId = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
            bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
        }

        if (!TextUtils.isEmpty(shareParams.getImagePath())) {
            Log.e("BelvaNixSDK", "处理前Path---------------->" + shareParams.getImagePath());
            imagePath = shareParams.getImagePath();
            FileInputStream fis = null;
            String packagename = BelvaNixSdk.getInstance().getContext().getPackageName();
            try {

                // Rebuilds the path under the current external files root. Example: externalPath
                // "/storage/emulated/0/Android/data/com.example.game/files" and imagePath
                // "/sdcard/Android/data/com.example.game/files/a.png" give
                // "/storage/emulated/0/Android/data/" + "com.example.game/files/a.png".
                if (imagePath.contains(packagename)) {
                    //把包名之前的路径换成当前外部存储目录的路径
                    String externalPath = BelvaNixSdk.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath();
                    int externalPackageIndex = externalPath.indexOf(packagename);
                    String dest = externalPath.substring(0, externalPackageIndex);
                    int imagePackageIndex = imagePath.indexOf(packagename);
                    String source = imagePath.substring(imagePackageIndex);
                    imagePath = dest + source;
                } else {
                    Log.e("BelvaNixSDK", "找不到对应包名");

                }
                Log.e("BelvaNixSDK", "处理前Path---------------->" + imagePath);
                // If the file is missing, the bitmap found by the image name is kept.
                fis = new FileInputStream(imagePath);
                bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Every result goes to all share plugins without filtering by requestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<Map.Entry<Integer, IShare>> it = shareMap.entrySet().iterator();
        while (it.hasNext()) {
            HashMap.Entry<Integer, IShare> entry = it.next();
            IShare value = entry.getValue();
            value.onActivityResult(requestCode, resultCode, data);
            Log.d("BelvaNixSDK", "The current iterator entry key is --->" + entry.getValue());
        }
    }

    public void share(Activity activity,int channelId,BelvaNixShareParams shareParams){
        if (!isInited){
            Log.e("BelvaNixSDK", "The share plugin is not inited or inited failed");
            return;
        }
        if (shareParams == null) {
            Log.e("BelvaNixSDK", "Please check the shareParams,it can not be null");
            return;
        }
        // The channel must map to a plugin; otherwise only an error is logged.
        if (shareMap.size() > 0 && shareMap.get(channelId) != null) {

            // Type 10020 loads a bitmap onto the params before sharePhoto, 10010 shares a link
            // with the params unchanged, and any other type is only logged.
            switch (shareParams.getType()) {
                // 图片分享
                case 10020:
                    shareParams.setBitmap(loadShareBitmap(shareParams, BelvaNixSdk.getInstance().getContext()));
                    shareMap.get(channelId).sharePhoto(shareParams);
                    break;
                // 链接分享
                case 10010:
                    shareMap.get(channelId).shareLink(shareParams);
                    break;
                default:
                    Log.d("BelvaNixSDK", "please confirm your share type according to demo");
                    break;
            }
        } else {
            Log.e("BelvaNixSDK", "The current aar is not support share plugins,please check the osdk.json");
        }

    }
}
