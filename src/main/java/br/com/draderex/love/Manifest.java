/*
 * Exposes the cloud-to-device messaging permission name as a compile-time constant.
 */
package br.com.draderex.love;

public final class Manifest {
  public static final class permission {
    /**
     * As a constant, this value is copied into code that uses it.
     */
    public static final String C2D_MESSAGE = "br.com.draderex.leagueofgamers.permission.C2D_MESSAGE";
  }
}
