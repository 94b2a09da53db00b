/*
 * Walks the catalogue from Main's catalogue button through DasteShow's two levels to a product
 * page, and checks how DataBaseHandler groups products. startMain runs Updateservice, which brings
 * the products from the shop.
 */
package com.elrotix.alma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CatalogueTest extends AppTest {

    /**
     * Copies the adapter's items in list order, so an item's index is the position to pass to
     * performItemClick.
     */
    static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void catalogueLeadsFromCategoryToProductPage() throws Exception {
        // An activation row makes the catalogue button open DasteShow rather than Activator.
        new DataBaseHandler3(RuntimeEnvironment.getApplication()).addCod(new cod(5, 5));
        Main main = startMain();
        main.btn_alma.performClick();
        DasteShow daste = opened(main, DasteShow.class);
        List<Object> categories = items(daste.list);
        assertEquals(2, categories.size());
        // Sorted because the order of the categories isn't asserted; the order of the products
        // within Pens is.
        assertEquals(Arrays.asList("Books", "Pens"), Arrays.asList(categories.stream().sorted().toArray()));

        daste.list.performItemClick(null, categories.indexOf("Pens"), 0);
        List<Object> pens = items(daste.list);
        assertEquals(Arrays.asList("Ink Set", "Fountain Pen"), pens);

        daste.list.performItemClick(null, pens.indexOf("Fountain Pen"), 0);
        assertEquals(3, Variable.IIDD);
        Details details = opened(daste, Details.class);
        assertEquals("Fountain Pen", ((TextView) details.findViewById(R.id.details_title1)).getText());
        assertEquals("A fountain pen with a steel nib.", ((TextView) details.findViewById(R.id.details_des)).getText());
        ImageView image = details.findViewById(R.id.details_img);
        // A background task fetches the picture, so the test waits for it.
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void productPageOfAMissingProductCloses() {
        // No product has id 99, so Details finishes at once.
        Variable.IIDD = 99;
        assertTrue(Robolectric.buildActivity(Details.class).setup().get().isFinishing());
    }

    @Test
    public void productTableGroupsByCategoryAndTitle() {
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        db.addProducts(new Products(1, "Pen", "", "", "", "", "10", "", "", "Pens"));
        db.addProducts(new Products(2, "Pen", "", "", "", "", "10", "", "", "Pens"));
        db.addProducts(new Products(3, "Ink", "", "", "", "", "5", "", "", "Pens"));
        db.addProducts(new Products(4, "Book", "", "", "", "", "20", "", "", "Books"));
        // Pen twice and Ink in Pens plus Book in Books: getAllProducts gives one per category, so
        // 2, and Pens yields 2 because the two Pen rows count once.
        assertEquals(2, db.getAllProducts().size());
        assertEquals(2, db.getAllProductsinner("Pens").size());
        assertEquals(0, db.getAllProductsinner("Cups").size());

        Products missing = new Products(9, "Cup", "", "", "", "", "1", "", "", "Cups");
        missing.setID(99);
        // Updating an id that isn't in the table changes 0 rows.
        assertEquals(0, db.updateProducts(missing));

        db.removedb();
        db.strt();
        assertEquals(0, db.getProductsCount());
    }
}
