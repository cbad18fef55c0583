package com.elnovio.external;

/**
 * A simple subclass of the Exception checked exception. It does not fulfil a particular domain
 * role, but serves as a generic container wrapping another exception. It can also be thrown
 * when there is no fitting specific checked exception available.
 */
public class GenericCheckedException extends Exception {

    /**
     * The message comes from cause.toString(), or is null when cause is null.
     */
    public GenericCheckedException( Exception cause ) {
        super( cause );
    }

}
