/*
 * Generic CRUD contract for entities, with lookups by class and integer id.
 */
package com.mivefen.student.base.db;

import java.util.List;

public interface Dao<T> {
    void save(T entity);

    void delete(T entity);

    T findById(Class<T> tClass, int id);

    void update(T entity);

    List<T> findAll(Class<T> tClass);

}
