/*
 * Builds a MusicListAdapter with an empty list, gives it one MusicInfo through setDataSource, then
 * creates and binds its row to check that the adapter reports one item and that the row shows the
 * music's name.
 */
package net.zenvotro.qcloudsdk.adapter;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.model.MusicInfo;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The music list shows the music it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MusicListAdapterTest {

    @Test
    public void aNewMusicListShowsItsNames() {
        // The second argument is null and the list starts empty, so only setDataSource supplies
        // the row.
        MusicListAdapter adapter = new MusicListAdapter(new ArrayList<MusicInfo>(), null);
        MusicInfo music = new MusicInfo();
        music.setMusicName("轻快");
        adapter.setDataSource(Collections.singletonList(music));

        // A bare FrameLayout is enough as the parent to inflate into; the view type is taken from
        // position 0 so the holder matches the row that gets bound there.
        BaseRecyclerAdapter.BaseRecyclerViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        assertEquals(1, adapter.getItemCount());
        assertEquals("轻快", ((TextView) row.itemView.findViewById(R.id.tv_music_name)).getText().toString());
    }
}
