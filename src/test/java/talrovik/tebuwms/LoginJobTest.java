package talrovik.tebuwms;

import android.widget.GridView;

import org.junit.Test;

import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.junit.Assert.assertEquals;

public class LoginJobTest extends AppTestBase {
    @Test
    public void splashLoginReachesMenuWithSixteenEntries() {
        MainMenuActivity menu = loginToMenu();
        GridView grid = menu.findViewById(com.talrovik.framesdk.R.id.MyGridView);
        assertEquals(16, grid.getAdapter().getCount());
    }
}
