package app.sticker.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.torroto.animatedstickers.Activities.IconDownloadTask;
import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k9.w_2;
import model.Sticker;
import model.StickerPack;

/**
 * Queues one download per sticker in the pack. After the last sticker is queued, it writes the
 * first sticker's image as a 96x96 PNG into the pack's try folder.
 */
public class PackImageLoader extends t2.b_2 {

    public final StickerPackDetailsActivity detailsActivity;
    public final StickerPack stickerPack;
    public int downloadedCount = 0;


    public PackImageLoader(final StickerPackDetailsActivity context,
                           final StickerPack stickerPack) {
        super(4);
        this.detailsActivity = context;
        this.stickerPack = stickerPack;
    }


    @Override
    public void d() {
        // Method intentionally left empty
    }


    @Override
    public void c(Object asyncTask) {
        for (final Sticker sticker : this.stickerPack.stickers) {
            String url = sticker.imageUrl;
            String fileName = sticker.imageFileName;
            String packId = this.stickerPack.identifier;

            // Each sticker gets its own client, with three 10-second timeout values set on the
            // builder.
            k9.t_2.b_2 clientBuilder = new k9.t_2.b_2();
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.t = l9.c_2.c("timeout", 10L, unit);
            clientBuilder.u = l9.c_2.c("timeout", 10L, unit);
            clientBuilder.s = l9.c_2.c("timeout", 10L, unit);
            k9.t_2 client = new k9.t_2(clientBuilder);

            w_2.a_2 requestBuilder = new w_2.a_2();
            // A null url fails here with "url == null" before any request is built.
            Objects.requireNonNull(url, "url == null");
            // Web socket schemes are requested over plain HTTP(S)
            if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                url = android.support.v4.media.a_2.a("http:").append(url.substring(3)).toString();
            } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                url = android.support.v4.media.a_2.a("https:").append(url.substring(4)).toString();
            }
            k9.r_2.a_2 urlBuilder = new k9.r_2.a_2();
            urlBuilder.c(null, url);
            requestBuilder.d(urlBuilder.a());
            w_2 request = requestBuilder.a();

            k9.v_2 call = new k9.v_2(client, request, false);
            call.d = ((k9.o_2) client.g).a;
            // The callback gets this sticker's pack id and file name, which ties the result to
            // this sticker.
            IconDownloadTask callback = new IconDownloadTask(packId, fileName);
            // A call may be started once. A second start finds g already set under the call's lock
            // and throws.
            synchronized (call) {
                if (call.g) {
                    throw new IllegalStateException("Already Executed");
                }
                call.g = true;
            }
            Object callStackTrace = r9.f_2.a.j("response.body().close()");
            call.c.c = callStackTrace;
            Objects.requireNonNull(call.d);

            // Run the download now, or queue it when the dispatcher is at its limits
            k9.l_2 dispatcher = client.b;
            k9.v_2.a_2 asyncCall = call.new a_2(callback);
            synchronized (dispatcher) {
                // The call runs only while c holds fewer than 64 entries and d(asyncCall) is under
                // 5. Otherwise it waits in b.
                if (dispatcher.c.size() < 64 && dispatcher.d(asyncCall) < 5) {
                    dispatcher.c.add(asyncCall);
                    dispatcher.a().execute(asyncCall);
                } else {
                    dispatcher.b.add(asyncCall);
                }
            }

            // This counts calls queued, not finished, so the icon step can start before any
            // download completes.
            this.downloadedCount++;
            // Equality is reached once, on the last loop pass. An empty sticker list never gets
            // here.
            if (this.stickerPack.stickers.size() == this.downloadedCount) {
                com.torroto.b_2 bitmapRequest = e.d_2.a(this.detailsActivity.getBaseContext()).q();
                // The list is non-empty at this point, since at least one sticker was counted.
                bitmapRequest.G = this.stickerPack.stickers.get(0).imageUrl;
                bitmapRequest.I = true;
                bitmapRequest.H(
                        new w2.e_2() {

                            @Override
                            public boolean f(Object resource, Object model, x2.h_2 target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                                final Bitmap bitmap = (Bitmap) resource;
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                Matrix matrix = new Matrix();
                                // Both axes are scaled to 96 px regardless of aspect ratio. For
                                // example, 512x256 uses factors 0.1875 and 0.375.
                                matrix.postScale(96.0F / width, 96.0F / height);
                                Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                                // The source bitmap is recycled after the copy, so it must not be
                                // touched again.
                                bitmap.recycle();
                                String identifier = stickerPack.stickers.get(0).imageFileName;
                                String packId = stickerPack.identifier;

                                // Example: "cute pic.webp" becomes "cute_pic.png".
                                identifier = identifier.replace(".webp", "");
                                identifier = identifier.replace(" ", "_");
                                identifier = identifier + ".png";

                                String packPath = StickerPackDetailsActivity.stickersDirectory + "/" + packId;
                                File directory = new File(e.a_2.a(packPath, "/try"));
                                directory.mkdirs();
                                File file = new File(directory, identifier);
                                // An existing file with the same name is removed before writing.
                                if (file.exists()) {
                                    file.delete();
                                }
                                try {
                                    FileOutputStream stream = new FileOutputStream(file);
                                    // PNG is lossless, so Android ignores the quality value 40.
                                    output.compress(Bitmap.CompressFormat.PNG, 40, stream);
                                    stream.flush();
                                    stream.close();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                return true;
                            }

                            @Override
                            public boolean i(g2.r_2 error, Object model, x2.h_2 target, boolean isFirstResource) {

                                return false;
                            }
                        }
                );
                // Integer.MIN_VALUE for both sizes asks Glide for the source size, so the 96 px
                // scaling above works from the full image.
                w2.d_2 futureTarget = new w2.d_2<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
                bitmapRequest.B(futureTarget, futureTarget, bitmapRequest, a3.e_2.b);
            }
        }
    }
}
