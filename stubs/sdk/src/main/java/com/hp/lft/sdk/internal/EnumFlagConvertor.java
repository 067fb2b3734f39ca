// Stand-in for the SDK's conversion of a flags number into a set of flag-enum constants; each
// constant's getValue() is its bit.
package com.hp.lft.sdk.internal;

import java.util.EnumSet;

public class EnumFlagConvertor {
    public static <E extends Enum<E>> EnumSet<E> enumSetFromLong(long value, Class<E> enumType) throws ReflectiveOperationException {
        EnumSet<E> set = EnumSet.noneOf(enumType);
        for (E constant : enumType.getEnumConstants()) {
            long flag = (long) enumType.getMethod("getValue").invoke(constant);
            if (flag != 0 && (value & flag) == flag) {
                set.add(constant);
            }
        }
        return set;
    }
}
