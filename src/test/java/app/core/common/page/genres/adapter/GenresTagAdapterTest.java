/*
 * Checks that GenresTagAdapter remembers a cid chosen before its tag list arrives and resolves it
 * to a position once setData supplies the list.
 */
package app.core.common.page.genres.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltavik.manga.page.genres.bean.GenresTagBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenresTagAdapterTest {

    /**
     * Three tags, with cid 3 at index 1.
     */
    private final List<GenresTagBean> tags = new Gson().fromJson(
            "[{\"cid\":1,\"name\":\"Romance\",\"type\":1},{\"cid\":3,\"name\":\"Mystery\",\"type\":1},"
                    + "{\"cid\":7,\"name\":\"Royalty\",\"type\":2}]",
            new TypeToken<List<GenresTagBean>>() { }.getType());

    @Test
    public void aTagChosenBeforeTheTagsCameIsSelectedWhenTheyCome() {
        GenresTagAdapter adapter = new GenresTagAdapter();
        // The cid is chosen while the adapter is still empty, so it only becomes a position when
        // the data arrives.
        adapter.selectTag(3);
        adapter.setData(3, tags);
        assertEquals(1, adapter.getSelectedPosition());

        // 42 matches no tag's cid, so the selection falls back to index 0.
        adapter.setData(42, tags);
        assertEquals(0, adapter.getSelectedPosition());
    }
}
