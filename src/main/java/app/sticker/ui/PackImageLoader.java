/*
 * Background work for the details screen that starts a download for each sticker in a pack and
 * then makes a small PNG preview from the first sticker's image. Each sticker gets its own OkHttp
 * client and an asynchronous call whose result goes to a StickerFileSaver keyed by pack id and
 * file name. After the last call is queued, Glide loads the first sticker's URL as a bitmap, and
 * the listener scales it and writes it under the pack's folder.
 */
package app.sticker.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.torroto.animatedstickers.Activities.StickerFileSaver;
import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import model.Sticker;
import model.StickerPack;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PackImageLoader extends core.BackgroundTask {

    public final StickerPackDetailsActivity detailsActivity;
    public final StickerPack stickerPack;
    /**
     * Counts queued calls, not finished downloads; reaching the sticker count marks the last loop
     * pass.
     */
    public int downloadedCount = 0;


    public PackImageLoader(final StickerPackDetailsActivity context,
                           final StickerPack stickerPack) {
        super(4);
        this.detailsActivity = context;
        this.stickerPack = stickerPack;
    }


    @Override
    public void onPostExecute() {
        // Method intentionally left empty
    }


    @Override
    public void doInBackground(Object asyncTask) {
        // An empty sticker list skips everything, including the preview.
        for (final Sticker sticker : this.stickerPack.stickers) {
            String url = sticker.imageUrl;
            String fileName = sticker.imageFileName;
            String packId = this.stickerPack.identifier;

            // Each sticker gets its own client with 10-second connect, read and write timeouts.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(10L, unit);
            clientBuilder.readTimeout(10L, unit);
            clientBuilder.writeTimeout(10L, unit);
            OkHttpClient client = clientBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();
            // A sticker without a URL throws NullPointerException with the message "url == null",
            // which stops the loop for it and every later sticker.
            Objects.requireNonNull(url, "url == null");
            // Web socket schemes are requested over plain HTTP(S)
            if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                url = "http:" + url.substring(3);
            } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                url = "https:" + url.substring(4);
            }
            requestBuilder.url(url);
            Request request = requestBuilder.build();

            StickerFileSaver callback = new StickerFileSaver(packId, fileName);
            // Run the download now, or queue it when the dispatcher is at its limits
            client.newCall(request).enqueue(callback);

            this.downloadedCount++;
            // True only on the last pass, so the preview is requested once, after all calls are
            // queued but possibly before any of them has finished.
            if (this.stickerPack.stickers.size() == this.downloadedCount) {
                com.torroto.GlideRequest bitmapRequest = e.GlideApp.with(this.detailsActivity.getBaseContext()).asBitmap();
                bitmapRequest.load(this.stickerPack.stickers.get(0).imageUrl);
                bitmapRequest.listener(
                        new com.bumptech.glide.request.RequestListener() {

                            @Override
                            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                // A copy: the loaded bitmap stays in Glide's cache for later requests.
                                final Bitmap bitmap = ((Bitmap) resource).copy(((Bitmap) resource).getConfig(), true);
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                Matrix matrix = new Matrix();
                                // Scales each side to 96 pixels without keeping the aspect ratio;
                                // a 512 by 512 image gives factors of 0.1875 and a 96 by 96
                                // output.
                                matrix.postScale(96.0F / width, 96.0F / height);
                                Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                                bitmap.recycle();
                                String identifier = stickerPack.stickers.get(0).imageFileName;
                                String packId = stickerPack.identifier;

                                // The name comes from the first sticker's file, so "my pack
                                // 1.webp" becomes "my_pack_1.png".
                                identifier = identifier.replace(".webp", "");
                                identifier = identifier.replace(" ", "_");
                                identifier = identifier + ".png";

                                String packPath = StickerPackDetailsActivity.stickersDirectory + "/" + packId;
                                // Written to stickersDirectory/packId/try/, creating any missing
                                // folders; an older file with the same name is deleted first.
                                File directory = new File(packPath + "/try");
                                directory.mkdirs();
                                File file = new File(directory, identifier);
                                if (file.exists()) {
                                    file.delete();
                                }
                                try (FileOutputStream stream = new FileOutputStream(file)) {
                                    // PNG is lossless, so the quality value of 40 has no effect;
                                    // write errors are only printed.
                                    output.compress(Bitmap.CompressFormat.PNG, 40, stream);
                                    stream.flush();
                                    stream.close();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                // Returning true tells Glide the resource has been handled, so the
                                // target is not given it.
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException error, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {

                                // Returning false lets Glide pass the failure on as usual, and no
                                // file is written.
                                return false;
                            }
                        }
                );
                bitmapRequest.submit();
            }
        }
    }
}
