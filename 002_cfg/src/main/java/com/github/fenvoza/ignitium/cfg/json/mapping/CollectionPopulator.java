/*
 * Fills collection-typed mapping parameters from parsed JSON arrays and objects. Each populator
 * reads the parameter's declared class and the generic arguments of its originating field or
 * constructor parameter, gets an empty collection from CollectionInstantiator, copies in matching
 * JSON values and stores the result with parameter.setValue. If the element type implements
 * JsonDeserializable, each JSON object is converted with JsonDeserializer.build and non-objects
 * are skipped. Otherwise a value is copied unchanged when its runtime class is assignable to the
 * element type, and dropped when it is not. Any failure after the generic check is rethrown as a
 * JsonMappingException naming structure and member.
 */
package com.github.fenvoza.ignitium.cfg.json.mapping;

import com.github.fenvoza.ignitium.cfg.json.JsonArray;
import com.github.fenvoza.ignitium.cfg.json.JsonObject;
import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.set.XSet;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.collection.view.XView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.MalformedParameterizedTypeException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

final class CollectionPopulator {
    /**
     * Returns the generic type arguments of a Field or reflect Parameter as classes, or null when
     * the declared type is raw or the origin is neither. Arguments that are not plain classes,
     * such as wildcards, type variables or nested parameterized types, become Object.class. For
     * example, a field declared Map<String, List<Integer>> yields [String.class, Object.class].
     */
    @Nullable
    public static Class<?>[] getGenericTypes(@Nonnull Object origin) throws MalformedParameterizedTypeException, TypeNotPresentException {
        if (origin instanceof Field) {
            Field field = (Field) origin;
            if (field.getGenericType() instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
                Type[] genericTypes = parameterizedType.getActualTypeArguments();
                XList<Class<?>> result = new XArrayList<>(genericTypes.length);
                for (Type type : genericTypes) {
                    if (type instanceof Class) {
                        result.add((Class<?>) type);
                    } else {
                        result.add(Object.class);
                    }
                }
                return result.toArray(new Class<?>[0]);
            }
        } else if (origin instanceof java.lang.reflect.Parameter) {
            java.lang.reflect.Parameter param = (java.lang.reflect.Parameter) origin;
            if (param.getParameterizedType() instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) param.getParameterizedType();
                Type[] genericTypes = parameterizedType.getActualTypeArguments();
                XList<Class<?>> result = new XArrayList<>(genericTypes.length);
                for (Type type : genericTypes) {
                    if (type instanceof Class) {
                        result.add((Class<?>) type);
                    } else {
                        result.add(Object.class);
                    }
                }
                return result.toArray(new Class<?>[0]);
            }
        }
        return null;
    }

    /**
     * Only the first generic argument is used. A wildcard such as List<? extends Number> resolves
     * to Object, so every element is kept. List<Integer> keeps only elements whose class is
     * Integer, and a number of another class is dropped, not converted.
     */
    public static void list(@Nonnull Class<?> structureClass, @Nonnull Parameter parameter, @Nonnull JsonArray value) throws JsonMappingException {
        Class<?> type = parameter.getExpectedType();
        Class<?>[] genericTypes = CollectionPopulator.getGenericTypes(parameter.getOrigin());
        if (genericTypes == null) {
            throw new JsonMappingException("Unparameterized generic type of " + structureClass.getSimpleName() + "::" + parameter.getName());
        }
        try {
            Class<?> genericType = genericTypes[0];
            List<Object> list = CollectionInstantiator.instantiateList(type, value.size());
            // Elements are tested one by one with instanceof, so an array mixing objects and
            // scalars yields only the built objects.
            if (JsonDeserializable.class.isAssignableFrom(genericType)) {
                for (Object obj : value) {
                    if (obj instanceof JsonObject) {
                        list.add(JsonDeserializer.build((Class<JsonDeserializable>) genericType, (JsonObject) obj));
                    }
                }
            } else {
                value.where(item -> genericType.isAssignableFrom(item.getClass()), list::add);
            }
            parameter.setValue(list);
        } catch (Exception exception) {
            throw new JsonMappingException("Could not fill parameter list " + structureClass.getSimpleName() + "::" + parameter.getName(), exception);
        }
    }

    /**
     * Keys must be declared String because JSON object keys are strings; the value type is the
     * second generic argument.
     */
    public static void map(@Nonnull Class<?> structureClass, @Nonnull Parameter parameter, @Nonnull JsonObject value) throws JsonMappingException {
        Class<?> type = parameter.getExpectedType();
        Class<?>[] genericTypes = CollectionPopulator.getGenericTypes(parameter.getOrigin());
        if (genericTypes == null) {
            throw new JsonMappingException("Unparameterized generic type of " + structureClass.getSimpleName() + "::" + parameter.getName());
        }
        try {
            // Thrown inside the try, so the caller sees this exception as the cause of the "Could
            // not fill parameter map" exception.
            if (genericTypes[0] != String.class) {
                throw new JsonMappingException(structureClass.getSimpleName() + "::" + parameter.getName() + " map must have String as key type");
            }
            Class<?> genericType = genericTypes[1];
            Map<String, Object> map = CollectionInstantiator.instantiateMap(type, value.size());
            if (JsonDeserializable.class.isAssignableFrom(genericType)) {
                for (Pair<String, Object> pair : value.entries()) {
                    // An entry whose value is not a JsonObject, null included, is skipped, leaving
                    // that key absent from the map.
                    if (pair.getRight() instanceof JsonObject) {
                        map.put(pair.getLeft(), JsonDeserializer.build((Class<JsonDeserializable>) genericType, (JsonObject) pair.getRight()));
                    }
                }
            } else {
                // A plain value is kept under its JSON key only when its class is assignable to
                // the declared value type.
                value.entries().where(entry -> genericType.isAssignableFrom(entry.getRight().getClass()), entry -> map.put(entry.getLeft(), entry.getRight()));
            }
            parameter.setValue(map);
        } catch (Exception exception) {
            throw new JsonMappingException("Could not fill parameter map " + structureClass.getSimpleName() + "::" + parameter.getName(), exception);
        }
    }

    /**
     * Same flow as list, with a HashSet default. Equal elements collapse into one, so the set can
     * hold fewer items than the array.
     */
    public static void set(@Nonnull Class<?> structureClass, @Nonnull Parameter parameter, @Nonnull JsonArray value) throws JsonMappingException {
        Class<?> type = parameter.getExpectedType();
        Class<?>[] genericTypes = CollectionPopulator.getGenericTypes(parameter.getOrigin());
        if (genericTypes == null) {
            throw new JsonMappingException("Unparameterized generic type of " + structureClass.getSimpleName() + "::" + parameter.getName());
        }
        try {
            Class<?> genericType = genericTypes[0];
            Set<Object> set = CollectionInstantiator.instantiateSet(type, value.size());
            if (JsonDeserializable.class.isAssignableFrom(genericType)) {
                for (Object obj : value) {
                    if (obj instanceof JsonObject) {
                        set.add(JsonDeserializer.build((Class<JsonDeserializable>) genericType, (JsonObject) obj));
                    }
                }
            } else {
                value.where(item -> genericType.isAssignableFrom(item.getClass()), set::add);
            }
            parameter.setValue(set);
        } catch (Exception exception) {
            throw new JsonMappingException("Could not fill parameter set " + structureClass.getSimpleName() + "::" + parameter.getName(), exception);
        }
    }

    /**
     * XList variant of list, where selectType(JsonObject.class) picks the object elements instead
     * of an instanceof test.
     */
    public static void xList(@Nonnull Class<?> structureClass, @Nonnull Parameter parameter, @Nonnull JsonArray value) throws JsonMappingException {
        Class<?> type = parameter.getExpectedType();
        Class<?>[] genericTypes = CollectionPopulator.getGenericTypes(parameter.getOrigin());
        if (genericTypes == null) {
            throw new JsonMappingException("Unparameterized generic type of " + structureClass.getSimpleName() + "::" + parameter.getName());
        }
        try {
            Class<?> genericType = genericTypes[0];
            XList<Object> list = CollectionInstantiator.instantiateXList(type, value.size());
            if (JsonDeserializable.class.isAssignableFrom(genericType)) {
                for (JsonObject obj : value.selectType(JsonObject.class)) {
                    list.add(JsonDeserializer.build((Class<JsonDeserializable>) genericType, obj));
                }
            } else {
                value.where(item -> genericType.isAssignableFrom(item.getClass()), list::add);
            }
            // For a declared XView type, the filled list is passed to the view's XStore, XList or
            // XArrayList constructor, and the view, not the list, becomes the value.
            if (XView.class.isAssignableFrom(type)) {
                Constructor<?> constructor = CollectionInstantiator.getViewConstructor(type);
                parameter.setValue(constructor.newInstance(list));
            } else {
                parameter.setValue(list);
            }
        } catch (Exception exception) {
            throw new JsonMappingException("Could not fill parameter list " + structureClass.getSimpleName() + "::" + parameter.getName(), exception);
        }
    }

    /**
     * XMap variant of map, inserting with add; selectValueType keeps only the entries whose value
     * is a JsonObject.
     */
    public static void xMap(@Nonnull Class<?> structureClass, @Nonnull Parameter parameter, @Nonnull JsonObject value) throws JsonMappingException {
        Class<?> type = parameter.getExpectedType();
        Class<?>[] genericTypes = CollectionPopulator.getGenericTypes(parameter.getOrigin());
        if (genericTypes == null) {
            throw new JsonMappingException("Unparameterized generic type of " + structureClass.getSimpleName() + "::" + parameter.getName());
        }
        try {
            if (genericTypes[0] != String.class) {
                throw new JsonMappingException(structureClass.getSimpleName() + "::" + parameter.getName() + " map must have String as key type");
            }
            Class<?> genericType = genericTypes[1];
            XMap<String, Object> map = CollectionInstantiator.instantiateXMap(type, value.size());
            if (JsonDeserializable.class.isAssignableFrom(genericType)) {
                for (Pair<String, JsonObject> pair : value.entries().selectValueType(JsonObject.class)) {
                    map.add(pair.getLeft(), JsonDeserializer.build((Class<JsonDeserializable>) genericType, pair.getRight()));
                }
            } else {
                value.entries().where(entry -> genericType.isAssignableFrom(entry.getRight().getClass()), entry -> map.add(entry.getLeft(), entry.getRight()));
            }
            parameter.setValue(map);
        } catch (Exception exception) {
            throw new JsonMappingException("Could not fill parameter map " + structureClass.getSimpleName() + "::" + parameter.getName(), exception);
        }
    }

    /**
     * XSet variant of set, defaulting to an XArraySet presized to the array length.
     */
    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    public static void xSet(@Nonnull Class<?> structureClass, @Nonnull Parameter parameter, @Nonnull JsonArray value) throws JsonMappingException {
        Class<?> type = parameter.getExpectedType();
        Class<?>[] genericTypes = CollectionPopulator.getGenericTypes(parameter.getOrigin());
        if (genericTypes == null) {
            throw new JsonMappingException("Unparameterized generic type of " + structureClass.getSimpleName() + "::" + parameter.getName());
        }
        try {
            Class<?> genericType = genericTypes[0];
            XSet<Object> set = CollectionInstantiator.instantiateXSet(type, value.size());
            if (JsonDeserializable.class.isAssignableFrom(genericType)) {
                for (JsonObject obj : value.selectType(JsonObject.class)) {
                    set.add(JsonDeserializer.build((Class<JsonDeserializable>) genericType, obj));
                }
            } else {
                value.where(item -> genericType.isAssignableFrom(item.getClass()), set::add);
            }
            parameter.setValue(set);
        } catch (Exception exception) {
            throw new JsonMappingException("Could not fill parameter set " + structureClass.getSimpleName() + "::" + parameter.getName(), exception);
        }
    }

    /**
     * Elements are first gathered into an unsized XArrayList and the view is built afterwards
     * around it. The declared type decides only the wrapper, which is an XBasicView for abstract
     * or interface types.
     */
    public static void xView(@Nonnull Class<?> structureClass, @Nonnull Parameter parameter, @Nonnull JsonArray value) throws JsonMappingException {
        Class<?> type = parameter.getExpectedType();
        Class<?>[] genericTypes = CollectionPopulator.getGenericTypes(parameter.getOrigin());
        if (genericTypes == null) {
            throw new JsonMappingException("Unparameterized generic type of " + structureClass.getSimpleName() + "::" + parameter.getName());
        }
        try {
            Class<?> genericType = genericTypes[0];
            XList<Object> list = new XArrayList<>();
            if (JsonDeserializable.class.isAssignableFrom(genericType)) {
                for (JsonObject obj : value.selectType(JsonObject.class)) {
                    list.add(JsonDeserializer.build((Class<JsonDeserializable>) genericType, obj));
                }
            } else {
                value.where(item -> genericType.isAssignableFrom(item.getClass()), list::add);
            }
            parameter.setValue(CollectionInstantiator.instantiateXView(type, list));
        } catch (Exception exception) {
            throw new JsonMappingException("Could not fill parameter view " + structureClass.getSimpleName() + "::" + parameter.getName(), exception);
        }
    }
}
