/*
 * Checks the help dialog that an intro activity hosts. The intro is started with the services
 * reset, as IntroTest does, and each dialog is built only after the age flag is set. The page
 * count depends on that flag: three pages under 16 and five from 16 up. The page indicator tracks
 * the pager's count and current page.
 */
package com.evvivik.game.android;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.evvivik.game.android.actividades.ActividadIntro;
import com.rd.PageIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialogs.HelpDialog;

/** The help dialog (HelpDialog) that the intro's help button opens. */
@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {

    private ActividadIntro intro;

    @Before
    public void setUp() throws Exception {
        IntroTest.resetServices();
        intro = IntroTest.startIntro().get();
    }

    /**
     * The age flag is written before the dialog is built, because the dialog's page count comes
     * from it.
     */
    private HelpDialog showHelp(boolean age16) {
        IntroTest.setAge16(age16);
        HelpDialog help = new HelpDialog(intro);
        help.show();
        return help;
    }

    @Test
    public void helpHasThreePagesWithoutAge16AndFiveWithIt() {
        ViewPager pager = showHelp(false).findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager = showHelp(true).findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
    }

    @Test
    public void helpIndicatorFollowsThePager() {
        HelpDialog help = showHelp(true);
        ViewPager pager = help.findViewById(R.id.viewPager);
        PageIndicatorView indicator = help.findViewById(R.id.pageIndicatorView);
        assertEquals(5, indicator.getCount());
        // Moving the pager to page 3 must move the indicator's selection to page 3 too.
        pager.setCurrentItem(3);
        assertEquals(3, indicator.getSelection());
    }
}
