/*
 * Renders benchmark results as a seven-column text table. present first sizes each column as the
 * longer of its header text and its widest value over all results. It then writes an '=' rule, the
 * header, another rule, one row per result and a closing rule, using the same widths throughout so
 * the columns line up. Actor name and count go through appendUntil, and the numeric columns
 * through prependUntil, each padded with spaces to its column width. The header comes from
 * setHeader, which the constructor calls with default labels.
 */
package com.github.fenvoza.ignitium.benchmark.result;

import com.github.fenvoza.ignitium.benchmark.BenchmarkRunner;
import com.github.fenvoza.ignitium.benchmark.actor.Actor;
import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.util.XApi;
import com.github.fenvoza.ignitium.worker.ArrayWorker;
import com.github.fenvoza.ignitium.worker.StringWorker;

import java.util.Objects;

import javax.annotation.Nonnull;

public class DefaultPresentationTable extends PresentationTable {

  /**
   * Seven non-null labels, checked by setHeader; present reads them by position, at indexes 0 to
   * 6.
   */
  private String[] header;

  public DefaultPresentationTable(
    @Nonnull BenchmarkRunner runner,
    @Nonnull XView<BenchmarkResult> results
  ) {
    super(runner, results);
    setHeader("Actor", "Count", "Total [ms]", "Average [ms]", "Median [ms]", "Mode [ms]", "OPs/sec");
  }

  @Nonnull
  public String[] getHeader() {
    return header;
  }

  @Nonnull
  @Override
  public String present() {
    TextBuilder builder = new TextBuilder();
    // Each width is the larger of the header length and the widest value. For example, header
    // "Actor" (5) against a name "sortArray" (9) gives 9. The results view is iterated once per
    // column here and again for the rows.
    int maxActorLength = Math.max(
      getHeader()[0].length(),
      getResults().max(result -> result.getActor().getName().length())
    );
    int maxCountLength = Math.max(
      getHeader()[1].length(),
      getResults().max(result -> String.valueOf(result.getActor().getCount()).length())
    );
    int maxTotalTimeLength = Math.max(
      getHeader()[2].length(),
      getResults().max(result -> String.valueOf(result.getTotal()).length())
    );
    // The width is taken from the formatted text before the comma replacement used in the rows.
    // Swapping one character for another keeps the length the same.
    int maxAverageTimeLength = Math.max(
      getHeader()[3].length(),
      getResults().max(result -> String.format("%.2f", result.getAverage()).length())
    );
    int maxMedianTimeLength = Math.max(
      getHeader()[4].length(),
      getResults().max(result -> String.valueOf(result.getMedian()).length())
    );
    int maxModeTimeLength = Math.max(
      getHeader()[5].length(),
      getResults().max(result -> String.valueOf(result.getMode()).length())
    );
    // Operations per second divide count by total seconds, treating total as milliseconds as the
    // header says: 1000 runs in 250 ms give 1000 / 0.25 = 4000. A total of 0 divides to Infinity,
    // which the long cast turns into Long.MAX_VALUE.
    int maxOpsPerSecLength = Math.max(
      getHeader()[6].length(),
      getResults().max(result -> String.valueOf((long)(result.getActor().getCount() / (result.getTotal() / 1000.0)))
                                      .length())
    );
    // A rule spans all seven widths plus six '=' where the rows put their single-space separators.
    // For example, widths 9, 5, 10, 12, 11, 9 and 7 give 63 + 6 = 69 characters.
    Runnable lineFiller = () -> {
      builder.appendMany('=', maxActorLength);
      builder.append('=');
      builder.appendMany('=', maxCountLength);
      builder.append('=');
      builder.appendMany('=', maxTotalTimeLength);
      builder.append('=');
      builder.appendMany('=', maxAverageTimeLength);
      builder.append('=');
      builder.appendMany('=', maxMedianTimeLength);
      builder.append('=');
      builder.appendMany('=', maxModeTimeLength);
      builder.append('=');
      builder.appendMany('=', maxOpsPerSecLength);
      builder.newLine();
    };
    lineFiller.run();
    builder.append(StringWorker.appendUntil(getHeader()[0], maxActorLength, ' '));
    builder.append(' ');
    builder.append(StringWorker.appendUntil(getHeader()[1], maxCountLength, ' '));
    builder.append(' ');
    builder.append(StringWorker.appendUntil(getHeader()[2], maxTotalTimeLength, ' '));
    builder.append(' ');
    builder.append(StringWorker.appendUntil(getHeader()[3], maxAverageTimeLength, ' '));
    builder.append(' ');
    builder.append(StringWorker.appendUntil(getHeader()[4], maxMedianTimeLength, ' '));
    builder.append(' ');
    builder.append(StringWorker.appendUntil(getHeader()[5], maxModeTimeLength, ' '));
    builder.append(' ');
    builder.append(StringWorker.appendUntil(getHeader()[6], maxOpsPerSecLength, ' '));
    builder.newLine();
    lineFiller.run();
    for (BenchmarkResult result : getResults()) {
      Actor actor = result.getActor();
      builder.append(StringWorker.appendUntil(actor.getName(), maxActorLength, ' '));
      builder.append(' ');
      builder.append(StringWorker.appendUntil(String.valueOf(actor.getCount()), maxCountLength, ' '));
      builder.append(' ');
      builder.append(StringWorker.prependUntil(String.valueOf(result.getTotal()), maxTotalTimeLength, ' '));
      builder.append(' ');
      // Formatting uses the default locale, which may write a decimal comma; the comma is replaced
      // so that such a locale still shows a point.
      builder.append(StringWorker.prependUntil(
        String.format("%.2f", result.getAverage()).replace(',', '.'),
        maxAverageTimeLength,
        ' '
      ));
      builder.append(' ');
      builder.append(StringWorker.prependUntil(String.valueOf(result.getMedian()), maxMedianTimeLength, ' '));
      builder.append(' ');
      builder.append(StringWorker.prependUntil(String.valueOf(result.getMode()), maxModeTimeLength, ' '));
      builder.append(' ');
      builder.append(StringWorker.prependUntil(String.valueOf((long)(actor.getCount() / (result.getTotal() / 1000.0))),
                                               maxOpsPerSecLength, ' '));
      builder.newLine();
    }
    lineFiller.run();
    return builder.toString();
  }

  /**
   * Rejects anything but exactly seven non-null values; the array is stored as passed, not copied.
   */
  public void setHeader(@Nonnull String... header) {
    XApi.require(header.length == 7, "Header must consist of 7 values");
    XApi.require(ArrayWorker.all(header, Objects::nonNull), "Header cannot have any null value");
    this.header = header;
  }

}
