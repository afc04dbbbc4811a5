package com.github.fenvoza.ignitium.benchmark;

import com.github.fenvoza.ignitium.benchmark.actor.Actor;
import com.github.fenvoza.ignitium.benchmark.actor.ReflectionActor;
import com.github.fenvoza.ignitium.benchmark.result.BenchmarkResult;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import javax.annotation.Nonnull;

/**
 * Runs actors phase by phase: every PRE_WARMUP actor, then WARMUP, POST_WARMUP and last BENCHMARK,
 * each in the order given and getCount() times. Only the BENCHMARK calls are timed.
 */
public class BenchmarkRunner {

  private final XArrayList<Actor> actors = new XArrayList<>();

  /**
   * Each target is an Actor, taken as it is, or else a class or an object whose own declared
   * Benchmark methods become ReflectionActors. A class has no instance, so only its static methods
   * can be called; an instance method of it fails when run.
   */
  public BenchmarkRunner(@Nonnull Object... targets) throws BenchmarkException {
    for (Object target : targets) {
      if (target instanceof Actor) {
        actors.add((Actor) target);
        continue;
      }
      Object instance = (target instanceof Class) ? null : target;
      Class<?> type = (instance == null) ? (Class<?>) target : target.getClass();
      for (Method method : type.getDeclaredMethods()) {
        Benchmark attributes = method.getAnnotation(Benchmark.class);
        if (attributes != null) {
          actors.add(new ReflectionActor(method, attributes, Modifier.isStatic(method.getModifiers()) ? null : instance));
        }
      }
    }
  }

  /**
   * Times each BENCHMARK call with System.nanoTime. Total and average come from the summed
   * nanoseconds; median and mode are taken over the calls' whole milliseconds, so calls under 1 ms
   * all count as 0.
   */
  @Nonnull
  public XView<BenchmarkResult> run() throws BenchmarkException {
    for (Actor.Type type : new Actor.Type[] {Actor.Type.PRE_WARMUP, Actor.Type.WARMUP, Actor.Type.POST_WARMUP}) {
      for (Actor actor : actors) {
        if (actor.getType() == type) {
          for (int i = 0; i < actor.getCount(); i++) {
            invoke(actor);
          }
        }
      }
    }
    XArrayList<BenchmarkResult> results = new XArrayList<>();
    for (Actor actor : actors) {
      if (actor.getType() != Actor.Type.BENCHMARK) {
        continue;
      }
      long[] times = new long[actor.getCount()];
      long total = 0;
      for (int i = 0; i < times.length; i++) {
        long start = System.nanoTime();
        invoke(actor);
        times[i] = System.nanoTime() - start;
        total += times[i];
        times[i] /= 1_000_000;
      }
      Arrays.sort(times);
      // The sorted times put equal values side by side; the first longest run is the mode.
      long mode = times[0];
      for (int i = 0, run = 0, best = 0; i < times.length; i++) {
        run = (i > 0 && times[i] == times[i - 1]) ? run + 1 : 1;
        if (run > best) {
          best = run;
          mode = times[i];
        }
      }
      results.add(new BenchmarkResult(actor, total / 1_000_000, total / 1_000_000.0 / times.length,
                                      times[times.length / 2], mode));
    }
    return new XBasicView<>(results);
  }

  private static void invoke(Actor actor) throws BenchmarkException {
    try {
      actor.invoke();
    } catch (Throwable throwable) {
      throw new BenchmarkException("Actor " + actor.getName() + " failed", throwable);
    }
  }

}
