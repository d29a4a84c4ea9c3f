/*
 * Shows a swipeable help tutorial. onCreate reads the AGE_16 flag from the "WORD_SEARCH_GAME"
 * shared preferences, then setupPager builds the pages into a PagesAdapter, attaches it to a
 * ViewPager and binds a PageIndicatorView to the pager. The flag has to be loaded before
 * setupPager, because buildPages decides from it whether pages 4 and 5 are added. Night mode, read
 * from Prefs, changes only the dialog frame's background.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.evvivik.game.android.R;
import com.evvivik.game.android.ayuda.AyudaPage1;
import com.evvivik.game.android.ayuda.AyudaPage2;
import com.evvivik.game.android.ayuda.AyudaPage3;
import com.evvivik.game.android.ayuda.AyudaPage4;
import com.evvivik.game.android.ayuda.AyudaPage5;
import adapters.PagesAdapter;
import prefs.Prefs;
import util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public class HelpDialog extends Dialog implements View.OnClickListener {

    /**
     * buildPages appends to and returns this same list, and nothing clears it.
     */
    private List<View> pages = new ArrayList<>();
    private Context context;

    /**
     * False until onCreate loads it from preferences; when true, the tutorial gets two extra
     * pages.
     */
    boolean age16;

    public HelpDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates each layout with a null parent, so the pages stay detached until the adapter places
     * them. Each layout's root must be the matching page class, or the cast throws. Example:
     * AGE_16 false gives 3 pages, true gives 5.
     */
    private List<View> buildPages() {
        LayoutInflater inflater = getLayoutInflater();
        AyudaPage1 page1 = (AyudaPage1) inflater.inflate(R.layout.ayuda_pag_1, null);
        pages.add(page1);
        AyudaPage2 page2 = (AyudaPage2) inflater.inflate(R.layout.ayuda_pag_2, null);
        pages.add(page2);
        AyudaPage3 page3 = (AyudaPage3) inflater.inflate(R.layout.ayuda_pag_3, null);
        pages.add(page3);

        if (age16) {
            AyudaPage4 page4 = (AyudaPage4) inflater.inflate(R.layout.ayuda_pag_4, null);
            pages.add(page4);
            AyudaPage5 page5 = (AyudaPage5) inflater.inflate(R.layout.ayuda_pag_5, null);
            pages.add(page5);
        }
        return pages;
    }

    /**
     * Prepares the PagesAdapter, sets up the ViewPager and configures the
     * PageIndicatorView for use.
     */
    private void setupPager() {

        // Configure adapter
        PagesAdapter adapter = new PagesAdapter();
        // Pages are built here, so age16 must already have been loaded by onCreate.
        adapter.setViews(buildPages());

        // Find the ViewPager in the layout.
        ViewPager vpPages = findViewById(R.id.viewPager);

        // Attach the adapter.
        vpPages.setAdapter(adapter);

        // Find the pager indicator.
        final PageIndicatorView pageIndicatorView = findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setAnimationType(com.rd.animation.type.AnimationType.FILL);
        pageIndicatorView.setStrokeWidth(1);


        // Set colors.
        if (Prefs.getBoolean(context, "nightModeOn", false)) {
            pageIndicatorView.setSelectedColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
            pageIndicatorView.setUnselectedColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
            findViewById(R.id.dialog_inner).setBackgroundResource(R.drawable.dialog_bg_n);
        } else {
            pageIndicatorView.setSelectedColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
            pageIndicatorView.setUnselectedColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
            findViewById(R.id.dialog_inner).setBackgroundResource(R.drawable.dialog_bg);
        }


        vpPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Binds the indicator to the pager so its dots follow page changes; the adapter is already
        // attached at this point.
        pageIndicatorView.setViewPager(vpPages);
    }

    /**
     * Back only dismisses; nothing is saved.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play(context, R.raw.clickeo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window-feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogo_ayuda);

        if (getWindow() != null) {
            // A transparent window background leaves only the layout's dialog_inner drawable
            // visible as the frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.LanguageDialogAnimation;
        }

        // If the key is missing, the flag reads false and the tutorial shows only three pages.
        SharedPreferences prefs = context.getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE);
        age16 = prefs.getBoolean("AGE_16", false);

        // Runs last, after the content view and the flag are both in place.
        setupPager();
    }
}
