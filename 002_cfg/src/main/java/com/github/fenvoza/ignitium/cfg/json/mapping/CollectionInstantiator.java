/*
 * Creates the empty collections that JSON mapping fills. It covers java.util List, Map and Set and
 * the library's XList, XMap, XSet and XView. A concrete declared type is built reflectively, and
 * an abstract or interface type is replaced by a default implementation. The size hint presizes
 * only array- or hash-backed defaults and concrete array lists or sets. Views differ from the
 * rest: they are constructed around a list that is already filled.
 */
package com.github.fenvoza.ignitium.cfg.json.mapping;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.collection.set.XSet;
import com.github.fenvoza.ignitium.collection.set.impl.XArraySet;
import com.github.fenvoza.ignitium.collection.store.XStore;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

final class CollectionInstantiator {
    /**
     * Looks up a constructor declared on the view type itself, trying the parameter types XStore,
     * then XList, then XArrayList, and returns the first one found. A class declaring both an
     * XStore and an XList constructor therefore gets the XStore one. The lookup matches exact
     * parameter types, so a constructor taking some other XList implementation is not found, and a
     * JsonMappingException names the class.
     */
    @Nonnull
    public static Constructor<?> getViewConstructor(@Nonnull Class<?> type) throws JsonMappingException {
        Constructor<?> constructor;
        try {
            constructor = type.getDeclaredConstructor(XStore.class);
        } catch (NoSuchMethodException exception) {
            try {
                constructor = type.getDeclaredConstructor(XList.class);
            } catch (NoSuchMethodException xListException) {
                try {
                    constructor = type.getDeclaredConstructor(XArrayList.class);
                } catch (NoSuchMethodException xArrayListException) {
                    throw new JsonMappingException(type.getName() + " is a XView subclass but does not implement a constructor which parameter type is XStore, or XList, or XArrayList");
                }
            }
        }
        return constructor;
    }

    /**
     * Abstract classes and interfaces such as List itself get an ArrayList presized to
     * initialCapacity. Any other type is built through its no-argument constructor, and an
     * instance that is not a List fails the cast with ClassCastException.
     */
    @Nonnull
    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    public static List<Object> instantiateList(@Nonnull Class<?> type, int initialCapacity) throws ClassCastException, IllegalAccessException, InstantiationException {
        List<Object> list;
        if (Modifier.isAbstract(type.getModifiers()) || Modifier.isInterface(type.getModifiers())) {
            list = new ArrayList<>(initialCapacity);
        } else {
            list = (List) type.newInstance();
            // Only ArrayList and its subclasses offer ensureCapacity, so other concrete lists keep
            // their own default size.
            if (list instanceof ArrayList) {
                ((ArrayList<?>) list).ensureCapacity(initialCapacity);
            }
        }
        return list;
    }

    /**
     * Abstract or interface map types fall back to a HashMap; concrete types are created with
     * their no-argument constructor and must implement Map.
     */
    @Nonnull
    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    public static Map<String, Object> instantiateMap(@Nonnull Class<?> type, int initialCapacity) throws ClassCastException, IllegalAccessException, InstantiationException {
        Map<String, Object> map;
        if (Modifier.isAbstract(type.getModifiers()) || Modifier.isInterface(type.getModifiers())) {
            map = new HashMap<>();
        } else {
            map = (Map) type.newInstance();
        }
        return map;
    }

    /**
     * Same rule as instantiateList: abstract or interface types become a HashSet presized to
     * initialCapacity, and concrete types are built without a size hint.
     */
    @Nonnull
    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    public static Set<Object> instantiateSet(@Nonnull Class<?> type, int initialCapacity) throws ClassCastException, IllegalAccessException, InstantiationException {
        Set<Object> set;
        if (Modifier.isAbstract(type.getModifiers()) || Modifier.isInterface(type.getModifiers())) {
            set = new HashSet<>(initialCapacity);
        } else {
            set = (Set) type.newInstance();
        }
        return set;
    }

    /**
     * Abstract or interface types default to an XArrayList sized to initialCapacity; a concrete
     * XArrayList or subclass is grown to that capacity after construction.
     */
    @Nonnull
    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    public static XList<Object> instantiateXList(@Nonnull Class<?> type, int initialCapacity) throws ClassCastException, IllegalAccessException, InstantiationException {
        XList<Object> list;
        if (Modifier.isAbstract(type.getModifiers()) || Modifier.isInterface(type.getModifiers())) {
            list = new XArrayList<>(initialCapacity);
        } else {
            list = (XList) type.newInstance();
            if (list instanceof XArrayList) {
                ((XArrayList<?>) list).ensureCapacity(initialCapacity);
            }
        }
        return list;
    }

    /**
     * Abstract or interface types default to XLinkedMap.
     */
    @Nonnull
    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    public static XMap<String, Object> instantiateXMap(@Nonnull Class<?> type, int initialCapacity) throws ClassCastException, IllegalAccessException, InstantiationException {
        XMap<String, Object> map;
        if (Modifier.isAbstract(type.getModifiers()) || Modifier.isInterface(type.getModifiers())) {
            map = new XLinkedMap<>();
        } else {
            map = (XMap) type.newInstance();
        }
        return map;
    }

    /**
     * Abstract or interface types default to XArraySet; a concrete XArraySet is grown to
     * initialCapacity after construction.
     */
    @Nonnull
    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    public static XSet<Object> instantiateXSet(@Nonnull Class<?> type, int initialCapacity) throws ClassCastException, IllegalAccessException, InstantiationException {
        XSet<Object> set;
        if (Modifier.isAbstract(type.getModifiers()) || Modifier.isInterface(type.getModifiers())) {
            set = new XArraySet<>(initialCapacity);
        } else {
            set = (XSet) type.newInstance();
            if (set instanceof XArraySet) {
                ((XArraySet<?>) set).ensureCapacity(initialCapacity);
            }
        }
        return set;
    }

    /**
     * The content is passed at construction. Abstract or interface types wrap it in an XBasicView,
     * and concrete types receive it through the constructor chosen by getViewConstructor. An
     * exception thrown inside that constructor surfaces as InvocationTargetException.
     */
    @Nonnull
    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    public static XView<?> instantiateXView(@Nonnull Class<?> type, @Nonnull XList<Object> content) throws ClassCastException, IllegalAccessException, IllegalArgumentException, InstantiationException, InvocationTargetException {
        XView<?> view;
        if (Modifier.isAbstract(type.getModifiers()) || type.isInterface()) {
            view = new XBasicView<>(content);
        } else {
            Constructor<?> constructor = CollectionInstantiator.getViewConstructor(type);
            view = (XView<?>) constructor.newInstance(content);
        }
        return view;
    }
}
