/*
 * Shows a fixed sequence of eight tour images, advancing one image per tap on the image and
 * closing the activity after the last one.
 */
package app.com.boxit4me.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.LocaleManager;

public class TourActivity extends BaseActivity {

    /**
     * Index into imagesArray, running from 0 to 7.
     */
    int currentImg = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        int[] imagesArray = {R.drawable.tour_1, R.drawable.tour_2, R.drawable.tour_3, R.drawable.tour_4, R.drawable.tour_5, R.drawable.tour_6, R.drawable.tour_7, R.drawable.tour_8};
        ImageView ivTour = (ImageView) findViewById(R.id.iv_tour);
        ivTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 7 is the last index of the eight images. A tap below it advances to the next
                // image, and a tap on the last image ends the tour.
                if (currentImg < 7) {
                    currentImg++;
                    ivTour.setImageResource(imagesArray[currentImg]);
                } else {
                    finish();
                }
            }
        });
        ivTour.setImageResource(imagesArray[currentImg]);

    }
}
