// Stand-in for the fenvedor engine's JNLua (com.naef.jnlua), written from what this project calls.
// A LuaState is one call frame: a stack of Java values, index 1 at the bottom, negative indices from the top.
// nil = null, boolean = Boolean, number = Double, string = String, table = Map (or List for a sequence),
// function = JavaFunction; anything else is userdata. A host calls a function by filling a fresh LuaState
// with the arguments and calling invoke on it; the results are the values it left on top.
package com.naef.jnlua;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuaState {
    static {
        // the engine loads its native part when it starts; here it is the stand-in built from stubs/native
        System.loadLibrary("love");
    }

    private final ArrayList<Object> stack = new ArrayList<>();

    public int getTop() {
        return stack.size();
    }

    public void setTop(int index) {
        while (stack.size() > index) {
            stack.remove(stack.size() - 1);
        }
        while (stack.size() < index) {
            stack.add(null);
        }
    }

    public void pushJavaObject(Object object) {
        stack.add(object instanceof Number ? Double.valueOf(((Number) object).doubleValue()) : object);
    }

    public void pushString(String string) {
        stack.add(string);
    }

    /** Pushes a table holding each function under its name. */
    public int pushModuleTable(NamedJavaFunction[] functions) {
        HashMap<String, Object> table = new HashMap<>();
        for (NamedJavaFunction function : functions) {
            table.put(function.getName(), function);
        }
        stack.add(table);
        return 1;
    }

    public Object toJavaObject(int index) {
        int position = index < 0 ? stack.size() + index : index - 1;
        return position >= 0 && position < stack.size() ? stack.get(position) : null;
    }

    public LuaType type(int index) {
        Object value = toJavaObject(index);
        if (value == null) {
            return LuaType.NIL;
        } else if (value instanceof Boolean) {
            return LuaType.BOOLEAN;
        } else if (value instanceof Double) {
            return LuaType.NUMBER;
        } else if (value instanceof String) {
            return LuaType.STRING;
        } else if (value instanceof Map || value instanceof List) {
            return LuaType.TABLE;
        } else if (value instanceof JavaFunction) {
            return LuaType.FUNCTION;
        }
        return LuaType.USERDATA;
    }

    public boolean isNil(int index) {
        return toJavaObject(index) == null;
    }

    public void checkType(int index, LuaType type) {
        if (type(index) != type) {
            throw badArgument(index, type.name().toLowerCase());
        }
    }

    public String checkString(int index) {
        checkType(index, LuaType.STRING);
        return (String) toJavaObject(index);
    }

    public double checkNumber(int index) {
        checkType(index, LuaType.NUMBER);
        return (Double) toJavaObject(index);
    }

    public int checkInteger(int index) {
        return (int) checkNumber(index);
    }

    public boolean checkBoolean(int index) {
        checkType(index, LuaType.BOOLEAN);
        return (Boolean) toJavaObject(index);
    }

    /** The table's string keys and their values, each of which must be a valueClass. */
    public <T> HashMap<String, T> checkStringKeysMap(int index, Class<T> valueClass) {
        checkType(index, LuaType.TABLE);
        HashMap<String, T> map = new HashMap<>();
        Object table = toJavaObject(index);
        if (table instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) table).entrySet()) {
                if (!(entry.getKey() instanceof String) || !valueClass.isInstance(entry.getValue())) {
                    throw badArgument(index, "table of " + valueClass.getSimpleName() + " with string keys");
                }
                map.put((String) entry.getKey(), valueClass.cast(entry.getValue()));
            }
        }
        return map;
    }

    /** The table as a Bundle: its strings, booleans, numbers, and sequences of strings. */
    @SuppressWarnings("unchecked")
    public Bundle checkBundle(int index) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : checkStringKeysMap(index, Object.class).entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) value);
            } else if (value instanceof List) {
                bundle.putStringArrayList(entry.getKey(), new ArrayList<>((List<String>) value));
            }
        }
        return bundle;
    }

    private RuntimeException badArgument(int index, String expected) {
        return new RuntimeException("bad argument #" + index + " (" + expected + " expected, got "
                + type(index).name().toLowerCase() + ")");
    }
}
