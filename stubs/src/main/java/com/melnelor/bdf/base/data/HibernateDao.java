// Stand-in for the maker's base framework (com.melnelor.bdf), which can't be had: data access through Hibernate.
package com.melnelor.bdf.base.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.stereotype.Component;

/**
 * Queries and writes on the configured database ("model"). Runs in the current transaction's
 * session where there is one, else in a short-lived session of its own.
 */
@Component("baseDao")
public class HibernateDao {

    @Resource
    private EntityManagerFactory entityManagerFactory;

    public <T> T get(Class<T> entityClass, Serializable id) {
        return inSession(false, session -> session.get(entityClass, id));
    }

    /** Inserts a new entity, or keeps an updated one. */
    public void save(Object entity) {
        inSession(true, session -> {
            session.saveOrUpdate(entity);
            return null;
        });
    }

    public void delete(Object entity) {
        inSession(true, session -> {
            session.delete(entity);
            return null;
        });
    }

    public <T> List<T> criteria(Class<?> entityClass, Criterion... criterions) {
        return criteria(entityClass, Arrays.asList(criterions));
    }

    public <T> List<T> criteria(Class<?> entityClass, List<Criterion> criterions) {
        return criteria(entityClass, criterions, new Order[0]);
    }

    public <T> List<T> criteria(Class<?> entityClass, Criterion criterion, Order[] orders) {
        return criteria(entityClass, Arrays.asList(criterion), orders);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    private <T> List<T> criteria(Class<?> entityClass, List<Criterion> criterions, Order[] orders) {
        return inSession(false, session -> {
            Criteria criteria = session.createCriteria(entityClass);
            criterions.forEach(criteria::add);
            Arrays.stream(orders).forEach(criteria::addOrder);
            return criteria.list();
        });
    }

    /** Runs native SQL and gives its rows; "model", the one database here, serves every dbName. */
    @SuppressWarnings("unchecked")
    public List<Object[]> sql(String dbName, String sql) {
        return inSession(false, session -> session.createNativeQuery(sql).list());
    }

    private <R> R inSession(boolean write, Function<Session, R> work) {
        EntityManager entityManager = EntityManagerFactoryUtils.getTransactionalEntityManager(entityManagerFactory);
        if (entityManager != null) {
            return work.apply(entityManager.unwrap(Session.class));
        }
        try (Session session = entityManagerFactory.unwrap(SessionFactory.class).openSession()) {
            if (!write) {
                return work.apply(session);
            }
            Transaction transaction = session.beginTransaction();
            R result = work.apply(session);
            transaction.commit();
            return result;
        }
    }
}
