/*
 * Checks the read-only views: XArrayView over part of an array, and three views over one list that
 * differ in whether they see later changes, since XBasicView and XTranslatedView read the list
 * live while XSnapshotView keeps the contents it had when built.
 */
package com.github.fenvoza.ignitium.collection.view;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class XViewTest {
  /**
   * Copies what the Iterable yields into a list for comparison with List.of.
   */
  static <E> List<E> items(Iterable<E> iterable) {
    List<E> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }

  @Test
  void viewsReadTheirSources() {
    Integer[] data = {5, 1, 7, 3, 9};
    // The view covers three elements starting at index 1, so indexes inside the view are shifted
    // and get(1) reads data[2].
    XArrayView<Integer> window = new XArrayView<>(1, 3, data);
    assertEquals(List.of(1, 7, 3), items(window));
    assertEquals(3, window.size());
    assertEquals(1, window.first());
    assertEquals(3, window.last());
    assertEquals(7, window.get(1));
    // max returns the element with the largest key from the given function; selectFirst returns
    // the first match, or null when none matches.
    assertEquals(7, window.max(i -> i));
    assertEquals(7, window.selectFirst(i -> i > 5));
    assertNull(window.selectFirst(i -> i > 7));
    assertThrows(IndexOutOfBoundsException.class, () -> window.get(3));
    // The bounds (3, 3) over this five-element array are refused when the view is built, not on
    // first read.
    assertThrows(IllegalArgumentException.class, () -> new XArrayView<>(3, 3, data));
    // An array cannot lose elements, so a remove-each loop fails instead of repeating one.
    var iterator = window.iterator();
    iterator.next();
    assertThrows(UnsupportedOperationException.class, iterator::remove);

    XList<String> list = new XArrayList<>("a", "bb");
    XBasicView<String> basic = new XBasicView<>(list);
    XSnapshotView<String> snapshot = new XSnapshotView<>(list);
    XTranslatedView<Integer, String> lengths = new XTranslatedView<>(list, String::length);
    // The element is added after all three views exist, so each view shows whether it reads the
    // list live or kept a copy.
    list.add("ccc");
    assertEquals(List.of("a", "bb", "ccc"), items(basic));
    assertEquals("ccc", basic.last());
    assertEquals(List.of("a", "bb"), items(snapshot));
    assertEquals("bb", snapshot.last());
    assertEquals(List.of(1, 2, 3), items(lengths));
    assertEquals(2, lengths.get(1));
    assertEquals(3, lengths.max(i -> i));
    assertEquals("bb", basic.selectFirst(s -> s.startsWith("b")));
    // A view built with no source is empty, and first returns null instead of throwing.
    assertNull(new XBasicView<String>().first());
  }
}
