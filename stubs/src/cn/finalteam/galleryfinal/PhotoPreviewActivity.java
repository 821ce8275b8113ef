// Stand-in for GalleryFinal's PhotoPreviewActivity, which no registry serves: shows the photo at
// "current_position" of "photo_list" (tap for the next one) and returns "select_photo_list" as its
// result. Editing is not offered.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoPreviewActivity extends Activity {

    private ArrayList<PhotoInfo> photos;
    private int position;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getParcelableArrayListExtra("photo_list");
        position = getIntent().getIntExtra("current_position", 0);
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position++;
                show();
            }
        });
        setContentView(imageView);
        show();
        Intent result = new Intent();
        ArrayList<PhotoInfo> selected = getIntent().getParcelableArrayListExtra("select_photo_list");
        result.putParcelableArrayListExtra("select_photo_list", selected != null ? selected : new ArrayList<PhotoInfo>());
        setResult(RESULT_OK, result);
    }

    private void show() {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        position = position % photos.size();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        imageView.setImageBitmap(BitmapFactory.decodeFile(photos.get(position).getPhotoPath(), options));
    }
}
