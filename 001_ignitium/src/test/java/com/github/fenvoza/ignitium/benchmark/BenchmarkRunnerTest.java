/*
 * Tests BenchmarkRunner, which runs actors in phase order and records a call log. One test runs
 * annotated static methods and anonymous actors, then checks the call counts, the timing figures
 * and the text table laid out by DefaultPresentationTable. The other test checks that a throwing
 * call surfaces as a BenchmarkException.
 */
package com.github.fenvoza.ignitium.benchmark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.ignitium.benchmark.actor.Actor;
import com.github.fenvoza.ignitium.benchmark.actor.AnonymousActor;
import com.github.fenvoza.ignitium.benchmark.result.BenchmarkResult;
import com.github.fenvoza.ignitium.benchmark.result.DefaultPresentationTable;
import com.github.fenvoza.ignitium.collection.view.XView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class BenchmarkRunnerTest {

  /**
   * Every actor appends its name here, so the order and counts of the calls can be checked after
   * run returns.
   */
  private static final List<String> CALLS = new ArrayList<>();

  static class Work {
    @Benchmark(value = 2, type = Actor.Type.WARMUP)
    static void warm() {
      CALLS.add("warm");
    }

    @Benchmark(3)
    static void sleep() throws InterruptedException {
      CALLS.add("sleep");
      Thread.sleep(3);
    }

    @Benchmark(5)
    static int sum() {
      CALLS.add("sum");
      return 1;
    }

    static void unmarked() {
      CALLS.add("unmarked");
    }
  }

  @Test
  void runsPhasesInOrderAndTimesEachBenchmarkActor() {
    Actor anonymous = new AnonymousActor("anon", Actor.Type.BENCHMARK, 4, () -> CALLS.add("anon"));
    BenchmarkRunner runner = new BenchmarkRunner(
      anonymous, Work.class, new AnonymousActor("pre", Actor.Type.PRE_WARMUP, 1, () -> CALLS.add("pre")));
    XView<BenchmarkResult> results = runner.run();

    // The PRE_WARMUP actor runs before the WARMUP method, even though it was passed last to the
    // constructor.
    assertEquals(List.of("pre", "warm", "warm"), CALLS.subList(0, 3));
    // 15 = 1 pre + 2 warm + 3 sleep + 5 sum + 4 anon.
    assertEquals(15, CALLS.size());
    assertEquals(List.of(3, 5, 4), List.of(Collections.frequency(CALLS, "sleep"), Collections.frequency(CALLS, "sum"),
                                           Collections.frequency(CALLS, "anon")));
    // Only BENCHMARK actors (anon, sleep and sum) yield results; the pre-warmup and warmup calls
    // are not timed.
    assertEquals(3, results.size());
    // The anonymous actor was passed first, and it comes first in the results.
    assertSame(anonymous, results.get(0).getActor());
    BenchmarkResult sleep = results.selectFirst(result -> result.getActor().getName().equals("sleep"));
    assertEquals(3, sleep.getActor().getCount());
    // Each call sleeps 3 ms; median and mode are single calls, so they cannot pass the total.
    assertTrue(sleep.getMedian() >= 3 && sleep.getMode() >= 3 && sleep.getMedian() <= sleep.getTotal()
                 && sleep.getMode() <= sleep.getTotal() && Math.abs(sleep.getAverage() * 3 - sleep.getTotal()) < 1,
               sleep.toString());

    // Seven columns: ruler, header, ruler, one row per result, ruler; every line equally wide.
    String[] lines = new DefaultPresentationTable(runner, results).present().split("\n");
    assertEquals(7, lines.length);
    String[] header = {"Actor", "Count", "Total [ms]", "Average [ms]", "Median [ms]", "Mode [ms]", "OPs/sec"};
    // Each column starts where its header text starts in the header line, so the cells can be cut
    // out of each row by position.
    int[] start = new int[7];
    for (int k = 0; k < 7; k++) {
      start[k] = lines[1].indexOf(header[k]);
    }
    for (int i = 0; i < lines.length; i++) {
      assertEquals(lines[0].length(), lines[i].length(), lines[i]);
      assertEquals(i == 0 || i == 2 || i == 6, lines[i].matches("=+"), lines[i]);
    }
    for (int r = 0; r < 3; r++) {
      BenchmarkResult result = results.get(r);
      // OPs/sec is count divided by total seconds, truncated: 3 calls in 12 ms gives 3 / 0.012 =
      // 250. The comma is replaced so that a locale's decimal comma still matches the table's dot.
      String[] cells = {result.getActor().getName(), String.valueOf(result.getActor().getCount()),
                        String.valueOf(result.getTotal()), String.format("%.2f", result.getAverage()).replace(',', '.'),
                        String.valueOf(result.getMedian()), String.valueOf(result.getMode()),
                        String.valueOf((long) (result.getActor().getCount() / (result.getTotal() / 1000.0)))};
      String row = lines[3 + r];
      for (int k = 0; k < 7; k++) {
        // A cell runs up to one character before the next header, which leaves a one-character
        // gap; the last cell runs to the end of the row.
        String cell = row.substring(start[k], k < 6 ? start[k + 1] - 1 : row.length());
        assertEquals(cells[k], cell.strip(), row);
        // Name and count are left-aligned, the numbers right-aligned.
        assertTrue(k < 2 ? cell.startsWith(cells[k]) : cell.endsWith(cells[k]), row);
      }
    }
  }

  @Test
  void reportsAFailingCall() {
    // The failure happens in the warmup phase, before any result exists.
    BenchmarkRunner runner = new BenchmarkRunner(new AnonymousActor("bad", Actor.Type.WARMUP, 1, () -> {
      throw new IOException("disk");
    }));
    // The checked IOException is wrapped, and the message names the failing actor.
    BenchmarkException exception = assertThrows(BenchmarkException.class, runner::run);
    assertInstanceOf(IOException.class, exception.getCause());
    assertTrue(exception.getMessage().contains("bad"));
  }

}
