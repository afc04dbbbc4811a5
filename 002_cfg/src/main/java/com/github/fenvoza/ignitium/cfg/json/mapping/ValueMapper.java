package com.github.fenvoza.ignitium.cfg.json.mapping;

import java.lang.reflect.Constructor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Turns the raw JSON value of a mapped member into the value given to the structure. An
 * implementation needs a no-argument constructor. {@code ValueMapper.class} itself stands for "no
 * mapper" in {@link com.github.fenvoza.ignitium.cfg.json.mapping.annotation.Mapped#deserializer()}.
 */
public interface ValueMapper {
    /**
     * Creates a mapper of the given class.
     *
     * @param mapperClass   The mapper class.
     * @param structureType The structure holding the mapped member.
     * @param expectedType  The type of the mapped member.
     * @param name          The name of the mapped member.
     * @return The mapper; or null if the class is null.
     * @throws JsonMappingException If the mapper could not be created.
     */
    @Nullable
    static ValueMapper createMapper(@Nullable Class<? extends ValueMapper> mapperClass,
                                   @Nonnull Class<?> structureType,
                                   @Nonnull Class<?> expectedType,
                                   @Nonnull String name)
            throws JsonMappingException {
        if (mapperClass == null) {
            return null;
        }
        try {
            Constructor<? extends ValueMapper> constructor = mapperClass.getDeclaredConstructor();

            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new JsonMappingException("Could not create value mapper "
                                                   + mapperClass.getSimpleName()
                                                   + " for "
                                                   + structureType.getSimpleName()
                                                   + "::"
                                                   + name
                                                   + " ("
                                                   + expectedType.getSimpleName()
                                                   + ')', exception);
        }
    }

    /**
     * Gives the value used when the JSON has no value, or a null one, for the mapped member.
     *
     * @return The default value; null by default, meaning there is none.
     */
    @Nullable
    default Object defaultValue() {
        return null;
    }

    /**
     * Maps a raw JSON value.
     *
     * @param value The raw value; may be null.
     * @return The mapped value.
     */
    @Nullable
    Object map(@Nullable Object value);
}
