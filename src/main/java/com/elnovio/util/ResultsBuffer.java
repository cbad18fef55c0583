/*
 * Collects indented report text plus errors and warnings grouped by context, then builds a report
 * with a success or failure banner and summaries. pushLevel and popLevel change the indent that
 * appendLine applies. setErrorContext picks the group that later addError and addWarning calls
 * join, until unsetErrorContext restores the empty context. The append variants print a message
 * inline and also record it for the summary.
 */
package com.elnovio.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Accumulates output lines, errors and warnings from a task or tasks.
 */
public class ResultsBuffer {
	
	/**
	 * Holds the running report body; getResults copies it, so results can be read repeatedly while
	 * appending continues.
	 */
	private StringBuffer _buffer = new StringBuffer();
	private String _depthMarker = "  ";
	private String _depthSeparator = "";
	/**
	 * Number of depth markers put before each line; at zero or below, no markers are written.
	 */
	private int _currentDepth = 0;
	/**
	 * Keyed by context in insertion order, so summaries list contexts in the order they first got
	 * a message; each value is a List of strings.
	 */
	private LinkedHashMap _warnings = new LinkedHashMap();
	private String _errorContext = "";
	private LinkedHashMap _errors = new LinkedHashMap();


    public ResultsBuffer() {
		// Null arguments keep the defaults of two spaces per level and no separator.
		this(null);
	}

	public ResultsBuffer(String depthMarker) {
		this(depthMarker, null);
	}
	
	public ResultsBuffer(String depthMarker, String depthSeparator) {
		if (depthMarker != null) {
			_depthMarker = depthMarker;
		}
		if (depthSeparator != null) {
			_depthSeparator = depthSeparator;
		}
	}

    public void pushLevel() {
        _currentDepth++;
        // The separator goes straight into the buffer, ahead of the next line's depth markers, and
        // is written on both push and pop.
        _buffer.append(_depthSeparator);
    }
    
    public void popLevel() {
        _currentDepth--;
        _buffer.append(_depthSeparator);
    }
    
    public void appendLine() {
        appendLine("");
    }
    
    public void appendLine(String str) {
        appendDepthMarkers();
        _buffer.append(str);
        _buffer.append("\n");
    }

    private void appendDepthMarkers() {
        for (int i = 0; i < _currentDepth; i++) {
            _buffer.append(_depthMarker);    
        }    
    }
    
    public void setErrorContext(String context) {
    	_errorContext = context;
    }

    public void unsetErrorContext() {
    	_errorContext = "";
    }
    
    public void addError(String error) {
    	// Messages under the same context share one list; the empty context is used when none is
    	// set.
    	List errorList = (List)_errors.get(_errorContext);
    	if (errorList == null) {
    		errorList = new ArrayList();
    		_errors.put(_errorContext, errorList);
    	}
    	errorList.add(error);
    }
    
    public void appendError(String errorString) {
        appendLine(errorString);
        addError(errorString);
    }
    
    public boolean hasErrors() {
        // Any recorded error, in any context, makes getResults report failure.
        return _errors.size() > 0;
    }
    
    public void addWarning(String warning) {
    	List warningList = (List)_warnings.get(_errorContext);
    	if (warningList == null) {
    		warningList = new ArrayList();
    		_warnings.put(_errorContext, warningList);
    	}
    	warningList.add(warning);
    }
    
    public void appendWarning(String warningString) {
        appendLine(warningString);
        addWarning(warningString);
    }
    
    public boolean hasWarnings() {
        return _warnings.size() > 0;
    }

    /**
     * Example: one warning under context A and no errors gives the body, two newlines, the
     * successful-with-warnings banner, the warning summary title, then "Warnings for: A" and the
     * warning indented by two spaces.
     */
    public String getResults() {
        StringBuffer results = new StringBuffer();
        results.append(_buffer);
        results.append("\n\n");
        if (_errors.size() == 0) {
        	if (_warnings.size() == 0) {
        		results.append("Operation successful!\n");
        	} else {
        		results.append("Operation successful, but with warnings!\n\n");
        		appendWarnings(results);
        	}
        } else {
            results.append("Operation failed!\n\n");
            // With errors present, warnings are still listed, before the error summary.
            if (_warnings.size() > 0) {
            	appendWarnings(results);
            }
            results.append("Error summary:\n\n");
            for (Iterator iterator = _errors.entrySet().iterator(); iterator.hasNext(); ) {
            	Map.Entry entry = (Map.Entry)iterator.next();
            	String context = entry.getKey().toString();
            	// The empty context gets no heading, so its messages sit directly under the
            	// summary title.
            	if (!StringUtils.isEmpty(context)) {
            		results.append("Errors for: " + context + "\n");
            	}
            	for (Iterator errorIterator = ((List)entry.getValue()).iterator(); errorIterator.hasNext(); ) {
            		String s = (String)errorIterator.next();
            		results.append("  ").append(s).append("\n\n");
            	}
            }
        }
        return results.toString();
    }

	private void appendWarnings(StringBuffer results) {
		results.append("Warning summary:\n\n");
		for (Iterator iterator = _warnings.entrySet().iterator(); iterator.hasNext(); ) {
			Map.Entry entry = (Map.Entry)iterator.next();
			String context = entry.getKey().toString();
			if (!StringUtils.isEmpty(context)) {
				results.append("Warnings for: " + context + "\n");
			}
			for (Iterator warningIterator = ((List)entry.getValue()).iterator(); warningIterator.hasNext(); ) {
				String s = (String)warningIterator.next();
				results.append("  ").append(s).append("\n\n");
			}
		}
	}
	
}
