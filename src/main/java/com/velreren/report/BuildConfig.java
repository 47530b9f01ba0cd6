package com.velreren.report;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static transient volatile IncrementalChange $change;

  public final static boolean DEBUG = Boolean.parseBoolean("true");
  public final static String APPLICATION_ID = "com.velreren.report";
  public final static String BUILD_TYPE = "debug";
  public final static String FLAVOR = "adaptive";
  public final static int VERSION_CODE = 47492;
  public final static String VERSION_NAME = "1.0";
  public final static long serialVersionUID = 0L;

  public BuildConfig(){
    init$0();
  }

  BuildConfig(Object[] init$args, InstantReloadException e) {
    init$1(init$args, e);
  }

  // Dispatches calls to the superclass methods by the hash code of their signature.
  public static Object access$super(BuildConfig config, String s, Object... os) {
    try {
      Object result;
      switch (s.hashCode()) {
        case -2128160755:
          result = config.super$toString();
          break;
        case -1554832987:
          config.super$finalize();
          result = null;
          break;
        case -1021472056:
          config.super$wait(((Number) os[0]).longValue());
          result = null;
          break;
        case 244142972:
          config.super$wait();
          result = null;
          break;
        case 1814730534:
          {
            boolean equals = config.super$equals(os[0]);
            result = new Boolean(equals);
            break;
          }
        case 2025021518:
          result = config.super$clone();
          break;
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                  s, Integer.valueOf(s.hashCode()), "com/velreren/report/BuildConfig"));
      }
      return result;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void init$0() {
    IncrementalChange incrementalChange = $change;
    if (incrementalChange != null) {
      Object[] init$args = (Object[]) incrementalChange._access$dispatch("init$args.([Lcom/velreren/report/BuildConfig;[Ljava/lang/Object;)Ljava/lang/Object;" , null, new Object[0]);
      Object[] init$body = (Object[]) init$args[0];
      init$1(init$args, null);
      init$body[0] = this;
      incrementalChange._access$dispatch("init$body.(Lcom/velreren/report/BuildConfig;[Ljava/lang/Object;)V" , init$body);
    } else {
    }
  }

  private void init$1(Object[] init$args, InstantReloadException e) {
    try {
      String s = (String) init$args[1];
      switch (s.hashCode()){
        case -1968665286:
          break;
        case -531265515:
          init$0();
          break;
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                  s, Integer.valueOf(s.hashCode()), "com/velreren/report/BuildConfig"));
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private String super$toString() {
    return super.toString();
  }

  private void super$finalize() throws Throwable {
    super.finalize();
  }

  private void super$wait(long timeout) throws InterruptedException {
    super.wait(timeout);
  }

  private void super$wait() throws InterruptedException {
    super.wait();
  }

  private boolean super$equals(Object other) {
    return super.equals(other);
  }

  private Object super$clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
