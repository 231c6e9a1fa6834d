// Stand-in for the fenvedor engine's JNLua (com.naef.jnlua), written from what this project calls.
package com.naef.jnlua;

/** One entry of a module table: a name and the function stored under it. */
public class ModuleFunction implements NamedJavaFunction {
    private final String name;
    private final JavaFunction function;

    public ModuleFunction(String name, JavaFunction function) {
        this.name = name;
        this.function = function;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int invoke(LuaState L) {
        return function.invoke(L);
    }
}
