// Stand-in for the fenvedor engine's JNLua (com.naef.jnlua), written from what this project calls.
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {
    String getName();
}
