/*
 * Runs each of nine SortMethod implementations on the same set of arrays and compares the results
 * with Arrays.sort. It then sorts a list with a reverse comparator and compares it with List.sort
 * using the same comparator. Arrays and list are sorted in place through a SortInput, and the
 * failure message names the method and the input.
 */
package com.github.fenvoza.ignitium.sort.method;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.fenvoza.ignitium.sort.SortMethod;
import com.github.fenvoza.ignitium.sort.input.SortInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class SortMethodsTest {

  @Test
  void everyMethodSortsDuplicatesEdgeCasesAndComparatorOrder() {
    // Seed 7 makes the 40 values repeatable; drawn from only 15 possible values, from -5 to 9,
    // they are bound to contain duplicates.
    Integer[] mixed = new Random(7).ints(40, -5, 10).boxed().toArray(Integer[]::new);
    // Besides the random data: empty, one element, already sorted with a duplicate, reversed with
    // a duplicate, and two elements out of order.
    Integer[][] inputs = {mixed, {}, {4}, {1, 2, 2, 3, 5}, {9, 7, 5, 5, 3, 1, 0}, {2, 1}};
    SortMethod[] methods = {new BubbleSort(), new BubbleSort2(), new CombSort(), new CombSort11(), new HeapSort(),
                            new InsertionSort(), new QuickSort(), new SelectionSort(), new ShellSort()};
    for (SortMethod method : methods) {
      String name = method.getClass().getSimpleName();
      for (Integer[] input : inputs) {
        // Each method gets a fresh copy, so the original input is still intact for the failure
        // message.
        Integer[] actual = input.clone();
        Integer[] expected = input.clone();
        Arrays.sort(expected);
        method.sort(new SortInput(actual));
        assertArrayEquals(expected, actual, name + " " + Arrays.toString(input));
      }
      // A list with a Comparator: descending, so the comparator and not natural order decides.
      List<Integer> list = new ArrayList<>(Arrays.asList(mixed));
      method.sort(new SortInput(list, Comparator.reverseOrder()));
      List<Integer> expected = new ArrayList<>(Arrays.asList(mixed));
      expected.sort(Comparator.reverseOrder());
      // The list is checked against the same data sorted with the same comparator.
      assertEquals(expected, list, name);
    }
  }

}
