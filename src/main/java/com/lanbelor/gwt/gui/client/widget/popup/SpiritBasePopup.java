/*
 * Provides a draggable decorated popup whose five-row main grid holds, in order, a zero-height
 * width row, a caption, an icon-and-message row, a spare row and a centred button row, for
 * subclasses to fill. Subclasses must call init before setHeaderTitle, setMessage, show or the
 * grid getters, because those widgets stay null until init builds them. show writes the caption
 * and sanitized message, pins their text direction, mirrors the caption and message grids when the
 * direction changes, then centres the popup. Dragging the caption moves the popup, and a previewed
 * Escape key hides it.
 */
package com.lanbelor.gwt.gui.client.widget.popup;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.i18n.shared.DirectionEstimator;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.DecoratedPopupPanel;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.lanbelor.gwt.gui.client.widget.mirror.SpiritLayoutMirror;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

import java.util.ArrayList;
import java.util.List;

public class SpiritBasePopup extends DecoratedPopupPanel implements MouseDownHandler , MouseMoveHandler , MouseUpHandler
{
	/**
	 * Records the direction the caption and message grids are currently laid out in, so show
	 * mirrors them only on a change; init resets it to LTR because it builds fresh grids.
	 */
	private SpiritLayoutMirror mirror = null;
	
	/**
	 * Empty grid in row 0 that carries the width requested through setWidth.
	 */
	private Grid minimumSizeGrid = null;
	
	private Grid mainGrid    = null;
	private Grid messageGrid = null;
	private Grid buttonGrid  = null;
	private Grid captionGrid = null;
	
	private HTML caption = null;
	private HTML messageHTML  = null;
	
	private boolean dragging;
	/**
	 * Pointer offset inside the caption when the drag began, used to keep the same spot under the
	 * pointer while moving.
	 */
	private int dragStartX , dragStartY;
	
	/**
	 * The base class never notifies these listeners; subclasses read the list and call onAction
	 * from their button handlers.
	 */
	private List<SpiritPopupListener> popupListener = new ArrayList<SpiritPopupListener>( );
	
	public SpiritBasePopup( boolean modal )
	{
		// The first argument turns auto-hide off, so clicking outside does not close the popup;
		// only buttons, Escape or hide calls do.
		super( false , modal );
		
		setAnimationEnabled( true );
		
		mirror = new SpiritLayoutMirror( HasDirection.Direction.LTR );
	}
	
	public List<SpiritPopupListener> getPopupListener( )
	{
		// Returns the list itself, so additions through it also reach the button handlers.
		return popupListener;
	}
	
	public void addPopupListener( SpiritPopupListener listener )
	{
		popupListener.add( listener );
	}
	
	public void removePopupListener( SpiritPopupListener listener )
	{
		popupListener.remove( listener );
	}
	
	@Override
	public void setWidth( String width )
	{
		// Only the minimum-size grid is resized, which widens the popup from inside without
		// touching the panel; before init the call does nothing.
		if ( minimumSizeGrid != null )
			minimumSizeGrid.setWidth( width );
	}
	
	/**
	 * Builds every widget anew on each call, replacing the popup's previous content and dropping
	 * any icon, buttons or row-3 widget that were placed earlier.
	 */
	protected void init( String color )
	{
		//	Initialize the minimum size grid
		minimumSizeGrid = new Grid( 0 , 0 );
		minimumSizeGrid.setHeight( "0" );
		
		//	Initialize the main properties and style
		caption = new HTML( );
		caption.setStyleName( "popupTitle move" );
		// Drag handling is attached to the caption only, so the message and buttons can be clicked
		// without moving the popup.
		caption.addMouseDownHandler( this );
		caption.addMouseMoveHandler( this );
		caption.addMouseUpHandler( this );
		
		captionGrid = new Grid( 1 , 1 );
		captionGrid.setWidth( "100%" );
		captionGrid.setStyleName( "popupCaption" );
		captionGrid.setWidget( 0 , 0 , caption );

		messageHTML = new HTML( ); 
		messageHTML.setWidth( "100%" );
		messageHTML.setStyleName( "popupDetailText" );
		
		// Column 0 is kept for the icon that show may place; column 1 holds the text.
		messageGrid = new Grid( 1 , 2 );
		messageGrid.setWidget( 0 , 1 , messageHTML );
		messageGrid.getCellFormatter( ).setHorizontalAlignment( 0 , 1 , HasHorizontalAlignment.ALIGN_LEFT );
		
		//	Initialize the button panel
		buttonGrid = new Grid( 1 , 2 );
		
		//	Initialize the full popup structure
		mainGrid = new Grid( 5 , 1 );
		mainGrid.setCellPadding( 0 );
		mainGrid.setCellSpacing( 0 );
		mainGrid.setWidget( 0 , 0 , minimumSizeGrid );
		mainGrid.setWidget( 1 , 0 , captionGrid );
		mainGrid.setWidget( 2 , 0 , messageGrid );
		// Row 3 is left empty here; subclasses can put extra content there between the message and
		// the buttons.
		mainGrid.setWidget( 4 , 0 , buttonGrid );
		mainGrid.getCellFormatter( ).setHorizontalAlignment( 4 , 0 , HasHorizontalAlignment.ALIGN_CENTER );
		mainGrid.setWidth( "500px" );
		setWidget( mainGrid );
		
		// The new grids are left-to-right, whatever direction an earlier show mirrored the old ones
		// to.
		mirror.setDirection( HasDirection.Direction.LTR );
	}
	
	public void setHeaderTitle( String title )
	{
		if ( title != null )
		{	
			caption.setText( title );
		}
	}
	
	public void setMessage( String message , String[ ] message_arguments , LanguageProperties language , final HasDirection.Direction direction )
	{
		// Clearing first means a null message leaves the text empty rather than keeping the
		// previous one.
		messageHTML.setHTML( "" );
		
		if ( message != null )
		{
			//	If found language properties, get the translated string
			if ( language != null )
				message = language.getString( message , message_arguments );
			
			// The two-character sequence backslash-n is turned into a line break after sanitizing,
			// so the inserted br tags survive; for example the text Line1 backslash-n Line2
			// renders on two lines.
			messageHTML.setHTML( SimpleHtmlSanitizer.sanitizeHtml( message ).asString( ).replace( "\\n" , "<br>" ) );
		}
		
		// With a null direction the previous estimator stays in effect.
		if ( direction != null )
		{
			messageHTML.setDirectionEstimator
			( 
				new DirectionEstimator( )
				{
					@Override
					public HasDirection.Direction estimateDirection( String text )
					{
						// Ignores the text and always reports the requested direction.
						return direction;
					}
				}
			);
		}
	}
	
	protected void show( String title , String icon , String message , String[ ] message_arguments , LanguageProperties language , final HasDirection.Direction direction )
	{
		caption.setText( title );
		if ( direction != null )
		{
			caption.setDirectionEstimator
			( 
				new DirectionEstimator( )
				{
					@Override
					public HasDirection.Direction estimateDirection( String text )
					{
						return direction;
					}
				}
			);
		}
		
		// The icon is a CSS style name applied to a 40px square grid in the message grid's first
		// cell; a null or empty name leaves that cell as init left it.
		if ( icon != null && icon.length( ) != 0 )
		{
			Grid image = new Grid( 1 , 1 );
			image.setCellPadding( 0 );
			image.setCellSpacing( 0 );
			image.setSize( "40px" , "40px" );
			image.setStyleName( icon );
			
			messageGrid.setWidget( 0 , 0 , image );
		}
		
		messageHTML.setHTML( "" );
		messageHTML.setWordWrap( true );
		
		if ( message != null )
		{
			//	If found language properties, get the translated string
			if ( language != null )
				message = language.getString( message , message_arguments );

			messageHTML.setHTML( SimpleHtmlSanitizer.sanitizeHtml( message ).asString( ).replace( "\\n" , "<br>") );
		}
		
		
		if ( direction != null )
		{
			messageHTML.setDirectionEstimator
			( 
				new DirectionEstimator( )
				{
					@Override
					public HasDirection.Direction estimateDirection( String text )
					{
						return direction;
					}
				}
			);
		}
		
		// Mirroring runs only when the requested direction differs from the recorded one, so
		// repeated shows in the same direction leave the grids alone.
		if ( direction != null && mirror.getDirection( ).equals( direction ) == false )
		{
			mirror.setDirection( direction );
			
			mirror.mirror( captionGrid );
			mirror.mirror( messageGrid );
		}
		
		// Centring also shows the popup if it is hidden.
		center( );
	}
	
	public Grid getMainGrid( )
	{
		return mainGrid;
	}
	
	public Grid getMessageGrid( )
	{
		return messageGrid;
	}
	
	public HTML getMessage( )
	{
		return messageHTML;
	}
	
	public Grid getButtonGrid( )
	{
		return buttonGrid;
	}
	
	@Override
	public void onMouseDown( MouseDownEvent event )
	{
		//	Set flag to true
		dragging = true;
		
		// Capturing mouse event
		DOM.setCapture( caption.getElement( ) );
		
		//	Current mouse coordinate
		dragStartX = event.getX( );
		dragStartY = event.getY( );
	}
	
	@Override
	public void onMouseMove( MouseMoveEvent event )
	{
		if ( dragging )
		{
			// New position is the pointer's position in the caption plus the popup's left edge
			// minus the start offset, clamped at 0; e.g. left 100, pressed at x 20, pointer now at
			// x 35 gives 115.
			int absX = Math.max( 0 , event.getX( ) + getAbsoluteLeft( ) - dragStartX );
			int absY = Math.max( 0 , event.getY( ) + getAbsoluteTop( ) - dragStartY );
			setPopupPosition( absX , absY );
		}
	}

	@Override
	public void onMouseUp( MouseUpEvent event )
	{
		dragging = false;
		DOM.releaseCapture( caption.getElement( ) );
	}
	
	@Override
	protected void onPreviewNativeEvent( Event.NativePreviewEvent event )
	{
		// Every previewed native event is checked by its key code, so Escape hides the popup even
		// when it is modal.
		switch ( event.getNativeEvent( ).getKeyCode( ) )
		{
			//	If ESC key is pressed
			case KeyCodes.KEY_ESCAPE:
				
				hide( );
				
				break;
		}
	}
}
