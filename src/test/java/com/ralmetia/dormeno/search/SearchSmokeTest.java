package com.ralmetia.dormeno.search;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.settings.DirSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SearchSmokeTest {
    @Test
    public void typingShowsMatches() throws Exception {
        HomeActivity home = TestSupport.startHome().get();
        TestSupport.writeStarDict(new File(DirSettings.getDictRootPath()), "fruits",
                new String[][]{{"apple", "a fruit"}, {"apricot", "an orange fruit"}, {"banana", "yellow"}});
        app.events.EventBus.publish(new app.events.FlagHolder(false));
        Thread.sleep(3500);
        EditText input = home.findViewById(R.id.search_input_field);
        input.setText("ap");
        RecyclerView list = home.findViewById(R.id.search_result_list_view);
        TestSupport.idleUntil("results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        System.out.println("ITEMS " + list.getAdapter().getItemCount());
    }
}
