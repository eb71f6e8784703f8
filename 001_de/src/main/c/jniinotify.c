/*
 * jniinotify: the Linux native part of de.garvovio.io.inotify.Observer and InotifyObserver,
 * built on the inotify API. handleEvent polls the inotify descriptor together with an eventfd
 * that signal writes to, and hands one event per call to InotifyObserver.handle.
 */
#include <jni.h>

#include <errno.h>
#include <limits.h>
#include <poll.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/eventfd.h>
#include <sys/inotify.h>
#include <unistd.h>

/* The native state of one InotifyObserver; its address is held in InotifyObserver.pointer. */
struct observer {
    int fd;       /* inotify descriptor */
    int wake;     /* eventfd written by signal */
    size_t len;   /* bytes of events in buf */
    size_t off;   /* offset of the next event not yet handled */
    char buf[4096] __attribute__((aligned(__alignof__(struct inotify_event))));
};

static jclass observerClass, eventClass, stringClass;
static jmethodID observerCtor, handleMethod, eventCtor, stringCtor, getPathMethod, getBytesMethod;
static jfieldID pointerField, maskField;

static void throwIOException(JNIEnv *env, const char *what, int err)
{
    char msg[256];
    jclass cls = (*env)->FindClass(env, "java/io/IOException");

    snprintf(msg, sizeof msg, "%s: %s", what, strerror(err));
    if (cls != NULL)
        (*env)->ThrowNew(env, cls, msg);
}

/* The state of an open observer; throws an IOException and returns NULL once it is closed. */
static struct observer *openState(JNIEnv *env, jobject self)
{
    struct observer *o = (struct observer *)(intptr_t)(*env)->GetLongField(env, self, pointerField);

    if (o == NULL)
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), "Observer is closed");
    return o;
}

static jclass globalClass(JNIEnv *env, const char *name)
{
    jclass cls = (*env)->FindClass(env, name);

    return cls == NULL ? NULL : (*env)->NewGlobalRef(env, cls);
}

JNIEXPORT void JNICALL Java_de_garvovio_io_inotify_Observer_staticInit(JNIEnv *env, jclass cls)
{
    jclass fileClass, maskClass;

    if ((observerClass = globalClass(env, "de/garvovio/io/inotify/InotifyObserver")) == NULL
            || (eventClass = globalClass(env, "de/garvovio/io/inotify/InotifyEvent")) == NULL
            || (stringClass = globalClass(env, "java/lang/String")) == NULL
            || (fileClass = (*env)->FindClass(env, "java/io/File")) == NULL
            || (maskClass = (*env)->FindClass(env, "de/garvovio/io/inotify/InotifyMask")) == NULL
            || (observerCtor = (*env)->GetMethodID(env, observerClass, "<init>", "()V")) == NULL
            || (handleMethod = (*env)->GetMethodID(env, observerClass, "handle",
                    "(ILde/garvovio/io/inotify/InotifyEvent;)V")) == NULL
            || (pointerField = (*env)->GetFieldID(env, observerClass, "pointer", "J")) == NULL
            || (eventCtor = (*env)->GetMethodID(env, eventClass, "<init>", "(Ljava/lang/String;I)V")) == NULL
            || (stringCtor = (*env)->GetMethodID(env, stringClass, "<init>", "([B)V")) == NULL
            || (getBytesMethod = (*env)->GetMethodID(env, stringClass, "getBytes", "()[B")) == NULL
            || (getPathMethod = (*env)->GetMethodID(env, fileClass, "getPath", "()Ljava/lang/String;")) == NULL)
        return;
    maskField = (*env)->GetFieldID(env, maskClass, "mask", "I");
}

JNIEXPORT jobject JNICALL Java_de_garvovio_io_inotify_Observer_createInstance(JNIEnv *env, jclass cls)
{
    return (*env)->NewObject(env, observerClass, observerCtor);
}

JNIEXPORT jboolean JNICALL Java_de_garvovio_io_inotify_Observer_canHandle(JNIEnv *env, jclass cls, jobject mask)
{
    const jint known = IN_ALL_EVENTS | IN_UNMOUNT | IN_Q_OVERFLOW | IN_IGNORED | IN_ONLYDIR
            | IN_DONT_FOLLOW | IN_ISDIR | IN_ONESHOT;

    return mask != NULL && ((*env)->GetIntField(env, mask, maskField) & ~known) == 0;
}

JNIEXPORT jlong JNICALL Java_de_garvovio_io_inotify_InotifyObserver_init(JNIEnv *env, jobject self)
{
    struct observer *o = malloc(sizeof *o);
    int err;

    if (o == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "inotify");
        return 0;
    }
    o->len = o->off = 0;
    o->fd = inotify_init1(IN_NONBLOCK | IN_CLOEXEC);
    o->wake = o->fd < 0 ? -1 : eventfd(0, EFD_NONBLOCK | EFD_CLOEXEC);
    if (o->wake < 0) {
        err = errno;
        if (o->fd >= 0)
            close(o->fd);
        free(o);
        throwIOException(env, "inotify_init1", err);
        return 0;
    }
    return (jlong)(intptr_t)o;
}

JNIEXPORT jint JNICALL Java_de_garvovio_io_inotify_InotifyObserver_internalWatch(JNIEnv *env, jobject self,
        jobject path, jint mask)
{
    struct observer *o = openState(env, self);
    jstring name;
    jbyteArray bytes;
    jsize len;
    char *p;
    int wd, err;

    if (o == NULL)
        return -1;
    if (path == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), "path");
        return -1;
    }
    name = (*env)->CallObjectMethod(env, path, getPathMethod);
    if ((*env)->ExceptionCheck(env))
        return -1;
    bytes = (*env)->CallObjectMethod(env, name, getBytesMethod);
    if ((*env)->ExceptionCheck(env))
        return -1;
    len = (*env)->GetArrayLength(env, bytes);
    if ((p = malloc(len + 1)) == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "inotify");
        return -1;
    }
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *)p);
    p[len] = '\0';
    /* IN_MASK_ADD: watching a path again adds to its events, so watches sharing a descriptor
     * (a WatcherGroup) all keep theirs. */
    wd = inotify_add_watch(o->fd, p, (uint32_t)mask | IN_MASK_ADD);
    err = errno;
    if (wd < 0) {
        char what[PATH_MAX + 32];

        snprintf(what, sizeof what, "inotify_add_watch %s", p);
        throwIOException(env, what, err);
    }
    free(p);
    return wd;
}

JNIEXPORT void JNICALL Java_de_garvovio_io_inotify_InotifyObserver_internalRemoveWatch(JNIEnv *env, jobject self,
        jint wd)
{
    struct observer *o = openState(env, self);

    if (o != NULL && inotify_rm_watch(o->fd, wd) < 0)
        throwIOException(env, "inotify_rm_watch", errno);
}

JNIEXPORT void JNICALL Java_de_garvovio_io_inotify_InotifyObserver_close(JNIEnv *env, jobject self)
{
    struct observer *o = (struct observer *)(intptr_t)(*env)->GetLongField(env, self, pointerField);

    if (o == NULL)
        return;
    close(o->fd);
    close(o->wake);
    free(o);
    (*env)->SetLongField(env, self, pointerField, 0);
}

JNIEXPORT void JNICALL Java_de_garvovio_io_inotify_InotifyObserver_handleEvent(JNIEnv *env, jobject self,
        jlong timeout)
{
    struct observer *o = openState(env, self);
    struct pollfd fds[2];
    struct inotify_event *ev;
    jstring file = NULL;
    jbyteArray bytes;
    jobject event;
    jint wd, mask;
    ssize_t n;
    uint64_t count;

    if (o == NULL)
        return;
    if (o->off >= o->len) {
        fds[0].fd = o->wake;
        fds[0].events = POLLIN;
        fds[1].fd = o->fd;
        fds[1].events = POLLIN;
        n = poll(fds, 2, timeout < 0 ? -1 : timeout > INT_MAX ? INT_MAX : (int)timeout);
        if (n < 0) {
            if (errno != EINTR)
                throwIOException(env, "poll", errno);
            return;
        }
        if (fds[0].revents & POLLIN) {
            /* woken by signal: reading the eventfd resets it */
            if (read(o->wake, &count, sizeof count) < 0 && errno != EAGAIN)
                throwIOException(env, "read", errno);
            return;
        }
        if (!(fds[1].revents & POLLIN))
            return;
        n = read(o->fd, o->buf, sizeof o->buf);
        if (n < 0) {
            if (errno != EAGAIN && errno != EINTR)
                throwIOException(env, "read", errno);
            return;
        }
        o->len = (size_t)n;
        o->off = 0;
    }
    ev = (struct inotify_event *)(o->buf + o->off);
    o->off += sizeof *ev + ev->len;
    wd = ev->wd;
    mask = (jint)ev->mask;
    if (ev->len > 0) {
        jsize len = (jsize)strnlen(ev->name, ev->len);

        if ((bytes = (*env)->NewByteArray(env, len)) == NULL)
            return;
        (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *)ev->name);
        if ((file = (*env)->NewObject(env, stringClass, stringCtor, bytes)) == NULL)
            return;
    }
    /* Nothing of the state is used after the up-call: a listener may close the observer. */
    if ((event = (*env)->NewObject(env, eventClass, eventCtor, file, mask)) != NULL)
        (*env)->CallVoidMethod(env, self, handleMethod, wd, event);
}

JNIEXPORT void JNICALL Java_de_garvovio_io_inotify_InotifyObserver_signal(JNIEnv *env, jobject self)
{
    struct observer *o = (struct observer *)(intptr_t)(*env)->GetLongField(env, self, pointerField);
    uint64_t one = 1;

    /* A closed observer has no handleEvent left to wake. */
    if (o != NULL && write(o->wake, &one, sizeof one) < 0 && errno != EAGAIN)
        throwIOException(env, "write", errno);
}
