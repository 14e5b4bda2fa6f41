/*
 * Each bind decodes the named file from the packs asset folder again, shows it in the item's
 * ImageView and keeps that same Bitmap for the click listener. On a tap, the Bitmap goes to
 * pack.addSticker and the item's parent is hidden.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenex.girlbodyshape.Edit_SixPack;
import com.dalnenex.girlbodyshape.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * One item per sticker image in assets/packs. A tap adds that image as a sticker and closes the
 * list.
 */
public class PackListAdapter extends RecyclerView.Adapter<PackListAdapter.PackHolder> {
    /**
     * Serves three roles: the context for inflating items, the source of the assets and the
     * receiver of chosen stickers.
     */
    final Edit_SixPack pack;
    final String[] names;

    public PackListAdapter(Edit_SixPack pack, String[] names) {
        this.pack = pack;
        this.names = names;
    }

    static class PackHolder extends RecyclerView.ViewHolder {
        PackHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public PackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackHolder(LayoutInflater.from(pack).inflate(R.layout.sixpack_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PackHolder holder, int position) {
        // Nothing is cached, so scrolling back to a row decodes its file again. When loadImage
        // fails it returns null, the item shows no image and a tap passes null to addSticker.
        final Bitmap image = loadImage(names[position]);
        ((ImageView) holder.itemView).setImageBitmap(image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pack.addSticker(image);
                // The item's parent is the list itself.
                ((View) v.getParent()).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    private Bitmap loadImage(String name) {
        // The name is resolved under packs/ in the app assets, and the try-with-resources closes
        // the stream on both paths.
        try (InputStream in = pack.getAssets().open("packs/" + name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
