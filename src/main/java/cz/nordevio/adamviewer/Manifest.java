package cz.nordevio.adamviewer;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name is bound to the application id of this build.
     */
    public static final String C2D_MESSAGE = "cz.nordevio.nebovidy.permission.C2D_MESSAGE";
  }
}
