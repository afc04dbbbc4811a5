/*
 * Turns a reflected Method into an Actor. Count and type come from the Benchmark attributes, and
 * the method is called through a MethodHandle built once in the constructor.
 */
package com.github.fenvoza.ignitium.benchmark.actor;

import com.github.fenvoza.ignitium.benchmark.Benchmark;
import com.github.fenvoza.ignitium.benchmark.BenchmarkException;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ReflectionActor implements Actor {

  private final int count;
  private final MethodHandle handle;
  private final Object instance;
  private final Method method;
  private final Type type;

  public ReflectionActor(
    @Nonnull Method method,
    @Nonnull Benchmark attributes,
    @Nullable Object instance
  ) throws BenchmarkException {
    // Access is opened only while unreflect runs, so non-public methods can be bound. The handle
    // keeps working after access is closed again in finally, because MethodHandle access is
    // checked at lookup time.
    try {
      method.setAccessible(true);
      this.handle = MethodHandles.lookup().unreflect(method);
    } catch (IllegalAccessException exception) {
      throw new BenchmarkException("Could not create MethodHandle for method " + method.getDeclaringClass().getName()
                                     + "::" + method.getName(), exception);
    } finally {
      method.setAccessible(false);
    }
    this.count = attributes.value();
    this.instance = instance;
    this.method = method;
    this.type = attributes.type();
  }

  @Override
  public int getCount() {
    return count;
  }

  @Nonnull
  public MethodHandle getHandle() {
    return handle;
  }

  @Nullable
  public Object getInstance() {
    return instance;
  }

  @Nonnull
  public final Method getMethod() {
    return method;
  }

  @Override
  @Nonnull
  public final String getName() {
    return getMethod().getName();
  }

  @Override
  @Nonnull
  public Type getType() {
    return type;
  }

  /**
   * A non-null instance is passed as the receiver; otherwise the handle is called with no
   * arguments, as for a static method. Either way, the method must take no parameters.
   */
  @Override
  public final void invoke() throws Throwable {
    if (getInstance() != null) {
      getHandle().invoke(getInstance());
    } else {
      getHandle().invoke();
    }
  }

}
