package in.Galvelin.RailwayTimetable;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
