/*
 * Defines short-lived hostile objects whose whole behaviour is chosen by the integer type: the
 * constructor sets a box size per type, drawSprite draws the current frame and also advances
 * animation, movement and removal, and the collision methods apply effects to the player, to
 * creatures and to bullets. Every instance draws from one static 29-slot image array;
 * loadCommonImages and loadImagesForType fill slots only when empty, and clearImages empties them,
 * so the slots a type reads must be loaded before it is drawn. A hit can switch an enemy's type in
 * place to 2, which keeps drawing through drawSprite but has no case in any collision method. The
 * static marker and arrow helpers reuse the same slots to draw indicators for a player.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Enemy extends Entity 
{
			
			/**
			 * Shared by every Enemy: each slot holds one sprite sheet and is read at most once
			 * between clearImages calls, because every loader checks for null first. The slot
			 * numbers are fixed and must agree between the load methods, drawSprite and the helper
			 * draws; a type drawn before its slot is loaded passes a null image to the drawing
			 * call.
			 */
			public static Image[] images = new Image[29]; 			
						
									
			/**
			 * Doubles as the step passed to moveX by the moving types (1, 24, 53, 4, 52, 7 and 14,
			 * plus 5 and 6 in their walking frames), so its sign and size set how far those
			 * enemies move on each drawSprite call.
			 */
			public int variant;		
		
									
									
			/**
			 * Counts player hits taken by a type 14 enemy; no other type reads it.
			 */
			int hitCount = 0;		
										
			
			/**
			 * Read only when a type 1 enemy hits the player, where a parent of type 8 lowers the
			 * damage from 60 to 20, so a type 1 enemy needs a non-null parent.
			 */
			Entity parent;
			
												
			/**
			 * Passed to animate by type 12 only; the six-argument constructor leaves it at 0.
			 */
			private int stepDelay = 0;		  

			int counter = 0;

			/**
			 * Records position, type, facing and variant, then picks the box size for the type.
			 * Several types share a size (1, 24 and 53 are 6x10; 4 and 52 are 16x16; 9, 10 and 19
			 * are 24x24), and types with no case here, such as 50 and 51, keep whatever width and
			 * height the object already had.
			 */
			public Enemy(Entity parent, int type, int direction, int variant, int x, int y) 
			{		
				// init() comes first so the assignments below are made after it and are the ones
				// in place when the constructor returns.
				init();			
				
				this.parent = parent;
				
				posX = x;			
				posY = y;		   	
									
				this.type = type;
				this.direction = direction;		
			
				this.variant = variant;		
				
				hitCount = 0;			
												
				resetFrame();
							
				// The size is set only here; a later change of type, such as 1 to 2 on a hit,
				// keeps the old size, so a converted type 1 enemy still uses its 6x10 box and
				// draws a 6x10 region.
				switch(type) 	{		
									case 1: 						
									case 24:
									case 53:
											width = 6;
											height = 10;
											
											break;
											
									case 2: 
											width = 12;
											height = 10;
											
											break;
											
									case 3: 
											width = 6;
											height = 10;				
																						
											break;
											
									case 4: 
									case 52:
											width = 16;
											height = 16;
																								
											break;	
									case 7: 		
											width = 19;
											height = 19;
																								
											break;
									case 8:
											width = 40;
											height = 35;
											
											break;
									case 9:
									case 10:
											width = 24;
											height = 24;							
									
											break;		
									case 12: 		
											width = 32;
											height = 51;
																	
											break;
									case 13: 		
											width = 31;						
											height = 26;
																		
											break;
									case 14: 		
											width = 28;						
											height = 20;										
																		
											break;
									case 17: 		
											width = 20;						
											height = 14;										
																		
											break;
									case 18: 		
											width = 8;						
											height = 11;										
																		
											break;
									case 19:		
											width = 24;						
											height = 24;										
																		
											break;
									case 21: 		
											width = 30;						
											height = 12;										
																		
											break;
									case 22:		
											// Type 22 gets zero width and a height of 2;
											// drawSprite never draws it, it only animates and is
											// tested against the player.
											width = 0;						
											height = 2;										
																		
											break;
									case 54:		
											width = 19;						
											height = 11;										
																		
											break;
								
									case 23: 		
											width = 40;						
											height = 20;										
																		
											break;
											case 5: {		
														
														
														width = 91;						
														height = 93;										
																										
														break;	
														}
														
											case 11: 		{				
											
														
														// Type 11 keeps 124x39 as its size, but its player
														// collision builds its own box of up to 124x40 from
														// the frame instead.
														width = 124;						
														height = 39;										
																										
														break;
														}
														
											case 6: 		{				
											
														
														width = 30;						
														height = 33;										
																									
														break;
														}
														
											case 20:		{ 	
																										
														
														width = 114;						
														height = 37;										
																										
														break;
														}
									
									default:
																		
											break;
									}
								
					
								
			}
									
									
			/**
			 * Same as the six-argument constructor but also sets the delay that type 12 passes to
			 * animate; other types ignore it.
			 */
			public Enemy(Entity parent, int type, int direction, int variant, int x, int y, int stepDelay) 
			{									
				this(parent, type, direction, variant, x, y);				
				
				this.stepDelay = stepDelay;											
			
			}
				
			/**
			 * With stage -1 only slots 1, 8, 21, 22 and 24 are loaded; any other stage also loads
			 * 0 and 13 to 20 and 23, which types 4, 52, 17 and 51 and every marker and arrow
			 * helper except drawArrowUp and drawArrowDown read. Calling it again loads nothing
			 * that is already present.
			 */
			public static void loadCommonImages(int stage)
			 {						
					
						if(stage != -1)
						{					
					
								if(images[0] == null) 		images[0]  = GraphicsUtil.loadImage("/1101.png");				
								if(images[13] == null) 		images[13] = GraphicsUtil.loadImage("/1114.png");				
								if(images[14] == null) 		images[14] = GraphicsUtil.loadImage("/1115.png");				
																							
								if(images[15] == null) 		images[15] = GraphicsUtil.loadImage("/1116.png");				
								if(images[16] == null) 		images[16] = GraphicsUtil.loadImage("/1117.png");				
								if(images[17] == null) 		images[17] = GraphicsUtil.loadImage("/1118.png");				
								if(images[18] == null) 		images[18] = GraphicsUtil.loadImage("/1119.png");				
								if(images[19] == null) 		images[19] = GraphicsUtil.loadImage("/1120.png");				
								
								if(images[20] == null) 		images[20] = GraphicsUtil.loadImage("/1121.png");				
											
								if(images[23] == null) 		images[23] = GraphicsUtil.loadImage("/1124.png");				
								
							
						}
					
							if(images[1] == null) 	   		images[1]  = GraphicsUtil.loadImage("/1102.png");										
							if(images[8] == null) 	   		images[8]  = GraphicsUtil.loadImage("/1109.png");										
							
							if(images[21] == null) 	   		images[21]  = GraphicsUtil.loadImage("/1122.png");										
							if(images[22] == null) 	   		images[22]  = GraphicsUtil.loadImage("/1123.png");										
							
							if(images[24] == null) 			images[24]  = GraphicsUtil.loadImage("/1125.png");										
				
			}
			
			/**
			 * Empties every slot so the next load calls read the files again; any instance drawn
			 * afterwards needs its slots loaded first.
			 */
			public static void clearImages()
				{
				
						for(int i = 0; i < images.length; i++) images[i] = null;
					
				}
			
		
			/**
			 * typeId here is a load group, not an Enemy type: group 1 or 2 loads slots 6 and 7
			 * (drawn by types 7 and 8), group 3 loads 9 and 10 (types 11 and 12), group 4 or 5
			 * loads 0 and 6 (types 4, 52 and 7), and group 6 depends on variant. Any other id
			 * loads nothing.
			 */
			public static void loadImagesForType(int typeId, int variant)
			 {					
				
			
			switch(typeId) 	{
			
									case 1: 												
									case 2:				
								
											if(images[6] == null) 		images[6] = GraphicsUtil.loadImage("/1107.png");	
											if(images[7] == null) 		images[7] = GraphicsUtil.loadImage("/1108.png");				
							
											break;
											
									case 3: 
																	
											if(images[9]  == null) 		images[9] =  GraphicsUtil.loadImage("/1110.png");
											if(images[10] == null) 		images[10] = GraphicsUtil.loadImage("/1111.png");
											
											break;
											
									case 4: 					
									case 5:
									
											
											if(images[0] == null) 		images[0] = GraphicsUtil.loadImage("/1101.png");				
											if(images[6] == null) 		images[6] = GraphicsUtil.loadImage("/1107.png");
											
											break;
											
									case 6: 					
											
											// Variant 1 loads slots 11 and 12 for types 13 and 14;
											// variant 2 loads 2 to 5 and 25 to 28 for types 5 and
											// 6. Any other variant loads nothing.
											if(variant == 1)
											{
												if(images[11] == null) 		images[11] = GraphicsUtil.loadImage("/1112.png");	
												if(images[12] == null) 		images[12] = GraphicsUtil.loadImage("/1113.png");	
												
											}
											
											else if(variant == 2)
											{
												if(images[2] == null) 		images[2] = GraphicsUtil.loadImage("/1103.png");	
												if(images[3] == null) 		images[3] = GraphicsUtil.loadImage("/1104.png");	
												if(images[4] == null) 		images[4] = GraphicsUtil.loadImage("/1105.png");					
												
												if(images[25] == null) 		images[25] = GraphicsUtil.loadImage("/1126.png");					
												if(images[26] == null) 		images[26] = GraphicsUtil.loadImage("/1127.png");					
												if(images[27] == null) 		images[27] = GraphicsUtil.loadImage("/1128.png");					
												if(images[28] == null) 		images[28] = GraphicsUtil.loadImage("/1129.png");						
												if(images[5] == null) 		images[5] = GraphicsUtil.loadImage("/1106.png");	
												
											}
											
											break;
								default:
																			
											break;
											}					
			}
		

				/**
				 * Draws the enemy and also advances it: most cases call animate, some move the
				 * enemy, and many remove it when frame reads 0 after animating, so animation,
				 * movement and lifetime advance only as often as this method runs. Types 18, 20,
				 * 22, 23, 50 and 54 draw nothing and only animate; types with no case do nothing
				 * at all.
				 */
				public final void drawSprite(Graphics g)
		   {
									
			// Screen coordinates are taken once from the world position before the switch; the
			// types that move do so after drawing, so the change shows on the next call.
			int x = Game.controller.toScreenX(posX);	
		    int y = Game.controller.toScreenY(posY);	
									
			switch(type)
			    {	
						case 1: 									
						case 24:
						case 53:
										
							GraphicsUtil.drawClipped(g, images[1], x, y, 0, 0, width, height);		
												
							// Removed once it is more than 20 pixels past either screen edge:
							// toScreenX(posX+width+20) below 0 means its right edge plus 20 lies
							// left of the screen, and toScreenX(posX-20) above screenWidth means
							// its left edge minus 20 lies past the right. moveX still runs on the
							// same call after remove().
							if(Game.controller.toScreenX(posX+width+20) < 0 || Game.controller.toScreenX(posX-20) > Game.screenWidth) remove();											
							moveX(variant);		
							
							break;
															
						case 2: 

										// Type 2 only arises when a type 1, 3, 24, 53 or 54 enemy
										// is hit and converted; it draws from source x 18 for
										// direction 1 or 6 for direction 2 and nothing for other
										// directions. It never calls animate, so whether it is
										// removed depends only on the frame value resetFrame left.
										switch(direction)
												{

														case 1:
									
															GraphicsUtil.drawClipped(g, images[1], x, y, 18, 0, width, height);
								
															break;
															
														case 2:
															
															GraphicsUtil.drawClipped(g, images[1], x, y, 6, 0, width, height);			
												
															break;
											}												
											
												if(frame == 0)	remove();		
												
												break;
												
						case 3:					
											// Steps across the sheet from x 30 by one width per
											// frame; with width 6, frame 2 reads from x 42.
											GraphicsUtil.drawClipped(g, images[1], x, y, 30+(width*frame), 0, width, height);		
											
											animate(2); 											
											if(frame == 0)	remove();		
																									
											break;
								
						case 4:	
						case 52:
					
										// Types 4 and 52 share slot 0 and are not removed when
										// their animation returns to frame 0; only updateTick
										// removes them.
										GraphicsUtil.drawFrame(g, images[0], direction, x, y, 1, 3, 0, width, height, frame, 0, 1, 2, 0, 0);

										animate(2); 	
										// With 10, the enemy is removed on the eleventh call that
										// finds frame at 0, as tickCounter climbs from 0 to 10
										// over the first ten.
										updateTick(10);																			
										moveX(variant);		
										
										break;			
																										
						case 7:			
					
										// Type 7 uses slot 6 and, like 4 and 52, leaves only
										// through updateTick or its own player hit.
										GraphicsUtil.drawFrame(g, images[6], direction, x, y, 1, 3, 0, width, height, frame, 0, 1, 2, 0, 0);

										animate(2); 	
										updateTick(10);					
										moveX(variant);					
						
										break;
										
						case 8:							
																	
										// Type 8 uses slot 7, while types 9, 10 and 19 share slot
										// 8.
										GraphicsUtil.drawFrame(g, images[7], direction, x, y, 1, 2, 0, width, height, frame, 0, 1, 0, 0, 0);					
										animate(1); 
										if(frame == 0)	remove();	
											
										break;
										
						case 9:						
																	
										GraphicsUtil.drawFrame(g, images[8], direction, x, y, 1, 2, 0, width, height, frame, 0, 1, 0, 0, 0);					
										animate(1); 
										if(frame ==  0)	remove();	
										
										break;
										
						case 10:
		
										// Type 10 differs from type 9 only by passing 24 where
										// type 9 passes 0.
										GraphicsUtil.drawFrame(g, images[8], direction, x, y, 1, 2, 24, width, height, frame, 0, 1, 0, 0, 0);					
										animate(1); 				
										if(frame == 0)	remove();	
											
										break;
																									
						case 11: 
										// Frames are stacked vertically: source y is height times
										// frame, so with height 39 frame 2 starts at y 78.
										GraphicsUtil.drawRegion(g, images[9], x, y, 0, height*frame, width, height);

										animate(3);
										
										if(frame == 0) remove();			
										
										break;
										
						case 12:						
								
									
										// Type 12 moves only in frames 4 to 7, in two arcs: 8
										// pixels across with 4 up then 4 down, then 4 across with
										// 2 up then 2 down. For direction 1 that is a net 24
										// pixels left with no vertical change, and direction 2
										// mirrors it to the right; each step applies on every call
										// spent in that frame, so these totals hold for one call
										// per frame.
										GraphicsUtil.drawFrame(g, images[10], direction, x, y, 1, 5, 0, width, height, frame, 0, 1, 2, 3, 9);
										
										switch(direction)
											{
											
												case 1: 
														if(frame == 4)	{
																	moveX(-8);
																	moveY(-4);
																	}
																	
														else if(frame == 5) {
																	moveX(-8);
																	moveY(4);
																	}														
																
														else if(frame == 6) {
																	moveX(-4);
																	moveY(-2);																
																	}
											
														else if(frame == 7) {
																	moveX(-4);
																	moveY(2);
																	}
																
														break;
											
												case 2:
								
														if(frame == 4)		{
																	moveX(8);
																	moveY(-4);
																	}
														else if(frame ==  5)   {
																	moveX(8);
																	moveY(4);
																	}
																
														else if(frame == 6)  {
																	moveX(4);
																	moveY(-2);
																	}
													 
														else if(frame == 7)  {
																	moveX(4);
																	moveY(2);																	
																	}
														break;
											
													}
										
										// stepDelay comes from the seven-argument constructor and
										// is 0 otherwise.
										animate(stepDelay);		
									
										if(frame == 0)	remove();		
										
										break;
										
						case 13:									
																
										// While frame is 0 or less the enemy draws at its base
										// position and posX jumps 25 left (direction 1) or 30
										// right (direction 2) on each such call; frames 1 and 2
										// draw 10 pixels higher and frames 3 and 4 draw 5 pixels
										// lower. Direction 1 reads the cells in reverse order (64,
										// 32, 0) from a reversed image.
										switch(direction)
											{
												case 1:		
														if(frame <= 0) 		{
																		GraphicsUtil.drawRegionReversed(g, images[11], x, y, 64, 0, width, height);
																		posX=posX-25;
																		}
																		
														else if(frame <= 2) GraphicsUtil.drawRegionReversed(g, images[11], x, y-10, 32, 0, width, height);											
																		
														else if(frame <= 4) GraphicsUtil.drawRegionReversed(g, images[11], x, y+5, 0, 0, width, height);											
																								
															break;
													
												case 2:
									
														if(frame <= 0)		{
																		GraphicsUtil.drawRegion(g, images[11], x, y, 0, 0, width, height);
																		posX=posX+30;
																		}
																
														else if(frame <= 2) GraphicsUtil.drawRegion(g, images[11], x, y-10, 32, 0, width, height);									
																		
														else if(frame <= 4) GraphicsUtil.drawRegion(g, images[11], x, y+5, 64, 0, width, height);									
																
														break;
											}		
										
										animate(4);
											
										if(frame ==  0)	remove();	
										
										break;
											
									case 14:									
															
										switch(direction)
											{
	
												case 1:												
														// Even frames use the top row and odd frames the row
														// one height down, so the sprite alternates between
														// source y 0 and y 20 on each frame.
														if(frame%2 ==  0)				GraphicsUtil.drawRegionReversed(g, images[12], x, y, 0, 0, width, height);											
														else if(frame%2 ==  1)		GraphicsUtil.drawRegionReversed(g, images[12], x, y, 0, height, width, height);									
																
														break;
													
										
												case 2:
									
														if(frame%2 ==  0) 				GraphicsUtil.drawRegion(g, images[12], x, y, 0, 0, width, height);											
														else if(frame%2 ==  1)		GraphicsUtil.drawRegion(g, images[12], x, y, 0, height, width, height);									
																
														break;
											}		
										
										moveX(variant);		
																				
										animate(20);
											
										if(frame ==  0)	remove();	
										
										break;
								
									case 17: 
										GraphicsUtil.drawFrame(g, images[23], direction, x, y, 1, 2, 0, width, height, frame, 0, 1, 0, 0, 0);					
										animate(1); 										
										if(frame == 0)	remove();										
										
										break;				
				
									case 18: 
	
										// Type 18 is never drawn; it exists only for its player
										// collision and is removed when frame reads 0 after
										// animating.
										animate(1);										
										if(frame == 0)	remove();
										
										break;
										
									case 19:
							
										GraphicsUtil.drawFrame(g, images[8], direction, x, y, 1, 2, 0, width, height, frame, 0, 1, 0, 0, 0);					
										animate(1); 
										if(frame == 0)	remove();	
										
										break;
								
									// Types 20, 22 and 23 are not drawn either; they act only
									// through their player collision until frame reads 0.
									case 20:	
									
										animate(2);										
										if(frame == 0)	remove();
										
										break;								
									case 22:
									
										animate(2);										
										if(frame == 0)	remove();
										
										break;
										
									case 23: 
	
										animate(1);										
										if(frame == 0)	remove();
										
										break;
										
									case 50:
										
											// Type 50 gets no size from the constructor; while
											// frame is 1 to 4 its box becomes 22x11 for either
											// facing, nothing sets it back afterwards, and it
											// draws nothing.
											switch(direction)
											{
												case 1:
														
															if(frame >= 1 && frame <= 4)
															{
																width = 22;			
																height = 11;	
															}
															
															break;
														
												case 2:
														if(frame >= 1 && frame <= 4)
															{
																width = 22;			
																height = 11;	
															}
														
														break;
											}	
											
										animate(4);										
										if(frame == 0)	remove();
											
										break;
									
									case 51:								
										switch(direction)
											{
												// Type 51 draws one cell from slot 14 that moves
												// outward with the frame: 15, 28, then 35 pixels to
												// the left (direction 1) or right (direction 2) and
												// 4 to 6 pixels down, and in frames 3 to 6 it shows
												// only on even frames, 4 and 6, at the last offset.
												// It has no case in any collision method.
												case 1:
														
														if(frame <= 0) 			GraphicsUtil.drawFrame(g,	images[14], direction, x-15, y+4,  1, 1, 0, 22, 11, 0, 0, 0, 0, 0, 0);
														
														
														else if(frame <= 1)  	 GraphicsUtil.drawFrame(g,	images[14], direction, x-28, y+5,  1, 1, 0, 22, 11, 0, 0, 0, 0, 0, 0);
														else if(frame <= 2)  	 GraphicsUtil.drawFrame(g,	images[14], direction, x-35, y+6,  1, 1, 0, 22, 11, 0, 0, 0, 0, 0, 0);
														else if(frame <= 6) {if(frame%2 ==  0) GraphicsUtil.drawFrame(g, images[14], direction, x-35, y+6,  1, 1, 0, 22, 11, 0, 0, 0, 0, 0, 0);}
														
														break;
													
												case 2:
									
														if(frame <= 0) 			GraphicsUtil.drawFrame(g, images[14], direction, x+15, y+4,  1, 1, 0, 22, 11, 0, 0, 0, 0, 0, 0);
														else if(frame <= 1)  	GraphicsUtil.drawFrame(g, images[14], direction, x+28, y+5,  1, 1, 0, 22, 11, 0, 0, 0, 0, 0, 0);
														else if(frame <= 2)  	GraphicsUtil.drawFrame(g, images[14], direction, x+35, y+6,  1, 1, 0, 22, 11, 0, 0, 0, 0, 0, 0);
														else if(frame <= 6) {if(frame%2 ==  0) GraphicsUtil.drawFrame(g, images[14], direction, x+35, y+6,  1, 1, 0, 22, 11, 0, 0, 0, 0, 0, 0);}
														
														break;
	
											
											}	
										
											animate(6);
											
											if(frame ==  0)	remove();		
											
											break;
											
									// Type 54 is never drawn; it animates, is removed when frame
									// reads 0, and acts only through its creature collision.
									case 54:													
										
											animate(4);										
											if(frame == 0)	remove();										
											
											break;
											
				
									case 5:	
									
															
											// Frames 0 to 3 draw slot 2 and walk by variant; frame
											// 4 draws slot 3, both using the mirrored helper with
											// cell widths 39 and 48 for direction 1. From frame 5
											// on facing is ignored: frames 5 and 6 draw slots 4
											// and 25, and frames 7 to 9 draw a slot and then its
											// mirrored copy 40 or 46 pixels to the right, building
											// one figure from a half image.
											if(frame <= 3)
											{											
												if(direction == 2) 
												{
													g.drawImage(images[2],  x, y, Graphics.TOP | Graphics.LEFT);
												}
												
												else if(direction == 1) GraphicsUtil.drawMirrored(g, images[2], x, y, 0, 0, 39, 93);
												
												moveX(variant);		
												
											}
											
											else if(frame <= 4)
											{
												if(direction == 2) 
												{
													g.drawImage(images[3], x, y, Graphics.TOP | Graphics.LEFT);													
												}
												
												else if(direction == 1)	GraphicsUtil.drawMirrored(g, images[3], x, y, 0, 0, 48, 82);
												
											}														
		
											else if(frame <= 5) g.drawImage(images[4], x, y, Graphics.TOP | Graphics.LEFT);											
											else if(frame <= 6)	g.drawImage(images[25], x, y, Graphics.TOP | Graphics.LEFT);				
											else if(frame <= 7)	{
															g.drawImage(images[26], x, y, Graphics.TOP | Graphics.LEFT);									
															GraphicsUtil.drawMirrored(g, images[26], x+40, y, 0, 0, 40, 93);
															}
															
											else if(frame <= 8)	{
															g.drawImage(images[27], x, y, Graphics.TOP | Graphics.LEFT);						
															GraphicsUtil.drawMirrored(g, images[27],  x+46, y, 0, 0, 46, 93);
															}
											else if(frame <= 9)	{
															g.drawImage(images[28], x, y, Graphics.TOP | Graphics.LEFT);					
															GraphicsUtil.drawMirrored(g, images[28],  x+46, y, 0, 0, 46, 93);
															}
																																
											// Every cell type 5 draws comes from the slots loaded
											// by loadImagesForType with group 6 and variant 2.
											animate(9);
											
											
											if(frame ==  0)	remove();		
											
											break;
									case 6:		
							
														// Frames 0 to 2 alternate between two walking cells
														// by parity and move by variant; frames 3 to 5 show
														// three still cells. Direction 1 reads cells right
														// to left (120, 90, then 60, 30, 0) from the
														// reversed image, direction 2 left to right (0, 30,
														// then 60, 90, 120).
														switch(direction)
													{
														case 1:
					
															if(frame%2 == 0 && frame <= 2){
															
															GraphicsUtil.drawRegionReversed(g, images[5], x, y, 120, 0, 30, 33);		
										
															moveX(variant);				
															
															}
															
															else if(frame%2 == 1 && frame <= 2){
															
															GraphicsUtil.drawRegionReversed(g, images[5], x, y, 90, 0, 30, 33);	
															
															moveX(variant);			
															
															}
															
															else if(frame <= 3)
															{									
																GraphicsUtil.drawRegionReversed(g, images[5], x, y, 60, 0, 30, 33);					
															}
																
															else if(frame <= 4)
															{
																GraphicsUtil.drawRegionReversed(g, images[5], x, y, 30, 0, 30, 33);	
																
															}		
														
															else if(frame <= 5)
															{
																GraphicsUtil.drawRegionReversed(g, images[5], x, y, 0, 0, 30, 33);
															}																								
																											
															break;
				
														case 2:
							
															if(frame%2 == 0 && frame <= 2){
															
															GraphicsUtil.drawRegion(g, images[5], x, y, 0, 0, 30, 33);		
																
															moveX(variant);				
															
															}
															
														else if(frame%2 == 1 && frame <= 2){
															
															GraphicsUtil.drawRegion(g, images[5], x, y, 30, 0, 30, 33);	
															
															moveX(variant);			
															
															}
															
															else if(frame <= 3)
															{
																GraphicsUtil.drawRegion(g, images[5], x, y, 60, 0, 30, 33);
															
															}	
															
															else if(frame <= 4)
															{
																GraphicsUtil.drawRegion(g, images[5], x, y, 90, 0, 30, 33);	
																
																
															}
														
															else if(frame <= 5)
															{																	
																GraphicsUtil.drawRegion(g, images[5], x, y, 120, 0, 30, 33);										
															}																												
															
															break;
													}			
														
														animate(5);													
																
														if(frame == 0)	remove();	
																							
									default:										
																
									break;
								  }
							
			
		}
		
		/**
		 * These static helpers draw one cell of a marker or arrow slot at the given coordinates,
		 * using the player's direction; x and y are passed through without the screen conversion
		 * drawSprite applies. Slots 13 to 20 are loaded only by loadCommonImages with a stage
		 * other than -1.
		 */
		public static void drawMarkerRight(Player2 p, Graphics g, int x, int y)
		{
			GraphicsUtil.drawFrame(g, images[13], p.direction, x, y, 1, 1, 0, 11, 22, 0, 0, 0, 0, 0, 0);
		
		}
		
		public static void drawMarkerLeft(Player2 p, Graphics g, int x, int y)
		{	
			// Slot 14 is also the image type 51 enemies draw.
			GraphicsUtil.drawFrame(g, images[14], p.direction, x, y, 1, 1, 0, 22, 11, 0, 0, 0, 0, 0, 0);
		
		}

		public static void drawArrowUpRight(Player2 p, Graphics g, int x, int y)
		{		
			GraphicsUtil.drawFrame(g, images[15], p.direction, x, y, 1, 1, 0, 12, 6, 0, 0, 0, 0, 0, 0);
		
		}
		
		public static void drawArrowUpLeft(Player2 p, Graphics g, int x, int y)
		{
			GraphicsUtil.drawFrame(g, images[16], p.direction, x, y, 1, 1, 0, 6, 12, 0, 0, 0, 0, 0, 0);
		
		}
		
		public static void drawArrowDownLeft(Player2 p, Graphics g, int x, int y)
		{
			GraphicsUtil.drawFrame(g, images[17], p.direction, x, y, 1, 1, 0, 7, 9, 0, 0, 0, 0, 0, 0);
		
		}
		
		public static void drawArrowDownRight(Player2 p, Graphics g, int x, int y)
		{
			GraphicsUtil.drawFrame(g, images[18], p.direction, x, y, 1, 1, 0, 9, 7, 0, 0, 0, 0, 0, 0);
		
		}
		
		public static void drawArrowBack(Player2 p, Graphics g, int x, int y)
		{
			GraphicsUtil.drawFrame(g, images[19], p.direction, x, y, 1, 1, 0, 4, 27, 0, 0, 0, 0, 0, 0);
		
		}
		
		public static void drawArrowForward(Player2 p, Graphics g, int x, int y)
		{
			GraphicsUtil.drawFrame(g, images[20], p.direction, x, y, 1, 1, 0, 27, 4, 0, 0, 0, 0, 0, 0);
		
		}
		
		public static void drawArrowUp(Player2 p, Graphics g, int x, int y)
		{
			// Slots 21 and 22, used here and by drawArrowDown, are loaded by loadCommonImages for
			// every stage, including -1.
			GraphicsUtil.drawFrame(g, images[21], p.direction, x, y, 1, 1, 0, 9, 27, 0, 0, 0, 0, 0, 0);
		
		}
		
		public static void drawArrowDown(Player2 p, Graphics g, int x, int y)
		{
			GraphicsUtil.drawFrame(g, images[22], p.direction, x, y, 1, 1, 0, 27, 9, 0, 0, 0, 0, 0, 0);
		
		}
		
		/**
		 * Counts drawSprite calls spent at frame 0 for types 4, 52 and 7; it is kept per instance
		 * and starts at 0.
		 */
		private int tickCounter = 0;
		
		/**
		 * Does nothing unless frame is 0. Each call at frame 0 first checks whether ticks calls
		 * were already counted, removes the enemy and restarts the count if so, then adds one;
		 * with ticks 10 the counter reaches 10 after ten calls, the eleventh removes, and
		 * tickCounter is left at 1.
		 */
		private void updateTick( int ticks )
		{
			if(frame == 0)
			{
				if(tickCounter == ticks )
				{					
					remove();
					
					tickCounter = 0;
					
				}
									
				tickCounter++;
			}
				
		}
		
		
		/**
		 * Applies this enemy's hit to the player when their boxes meet; players of type 4 or 17
		 * are skipped entirely. Each case that hits turns the player against the enemy's facing
		 * (if both have the same direction the player's is flipped, otherwise it is kept), puts
		 * the player in state 3 with a fresh frame and calls hurt; the cases differ in box,
		 * damage, flags and whether the enemy is removed. Types 2, 3 and any type without a case
		 * never hit.
		 */
		public final void collideWithPlayer(Player2 p)
		{
		  
			if ( p.type != 4 && p.type != 17 )
			{
				
				switch(type) 
				{				
											case 1:											
																
														if(direction == 2)
														{						
														// For direction 2 the enemy box starts 5 pixels
														// further left, for direction 1 it reaches 5 pixels
														// further right; the player is tested as a 10x30
														// strip starting 10 pixels in from p.posX.
														if(intersects(posX-5, posY, width+5, height, p.posX+10, p.posY, 10, 30) )  											
															{
																		
																// The enemy converts to type 2 instead of being
																// removed, so it goes on drawing as type 2 but has
																// no further collisions.
																type = 2;							
																
																resetFrame();
																												
																// knockedDown is cleared for this hit, while most
																// other cases here set it.
																p.knockedDown = false;
															
																if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
																else		p.direction = p.direction == 1 ? 2 : p.direction;
												
																p.setState(3);
																p.resetFrame();										
																
																Player2.lastHitType = 1;
																
																// parent is dereferenced here; a type 8 parent makes
																// the hit deal 20, anything else 60.
																if(parent.type == 8) 				p.hurt(20);								
																else        						p.hurt(60);
																											
															}
														}	
														
														else if(direction == 1) 
														{									
															if(intersects(posX, posY, width+5, height, p.posX+10, p.posY, 10, 30) )  											
															{
																		
																type = 2;							
																
																resetFrame();
																												
																p.knockedDown = false;
															
																if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
																else		p.direction = p.direction == 1 ? 2 : p.direction;
												
																p.setState(3);
																p.resetFrame();										
																
																Player2.lastHitType = 1;
																
																if(parent.type == 8) 				p.hurt(20);						
																else        						p.hurt(60);
																											
															}
														}
																									
										break;	
										
												case 2: // no collision
											
										break;	
										
												case 3: // no collision
													
										break;	
										
												case 4:									
													
														// Only type 4 reaches this case, so the damage is
														// 40, and the enemy is removed after one hit.
														if(collides(p, -15, 0))
														{
														
														if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
														else		p.direction = p.direction == 1 ? 2 : p.direction;
																
																p.setState(3);
																p.resetFrame();	
																p.knockedDown = true;
								
																if(type == 4) p.hurt(40);
																else		 p.hurt(60);
																
																remove();		
														}			
														
															break;			
																											
												case 5:						
																
														// The enemy is not removed, so it deals 40 on every
														// call while they overlap. The rest depends on
														// frame: frames 0 to 3 set pushedBack and move the
														// player by -20 in x whatever the facing, frame 7
														// sets only pushedBack, frame 8 records lastHitType
														// 5, and frames 4, 5, 6 and 9 set neither.
														if(collides(p, -10, 0))
														{
														
														if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
														else		p.direction = p.direction == 1 ? 2 : p.direction;
																
														p.setState(3);
														p.resetFrame();	
																
														Player2.wasHit = true;						
																	
														if(frame > 3 && frame != 7) 
														{
															if(frame == 8) Player2.lastHitType = 5;
														}
														else Player2.pushedBack = true;		
														
														if(frame <= 3) p.move(-20,0);
														
														p.hurt(40);																
														
																
														}			
														
														break;		
												case 6:		
													
															// Always sets pushedBack; moves the player by -25 in
															// x only when frame is 3 or less, records
															// lastHitType 6 only at frame 3, deals 50 and
															// removes the enemy.
															if(collides(p, 0, -4))
															{											
																	if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
																	else		p.direction = p.direction == 1 ? 2 : p.direction;
																			
																	p.setState(3);
																	p.resetFrame();	
																			
																	Player2.wasHit = true;								
																	Player2.pushedBack = true;		
												
																	if(frame <= 3) 
																	{
																		p.move(-25,0);
																	}
																	
																	if(frame == 3) Player2.lastHitType = 6;
																	
																	p.hurt(50);																 										
											
																	remove();													
															}																			
														
															break;	
														
												case 7:										
																
														// The player is tested as a 10x10 square 10 pixels
														// in from p.posX; since type is 7 here, the type 4
														// test below is false and the hit deals 60.
														if(intersects(posX, posY, width, height, p.posX+10, p.posY, 10, 10) )  							
														{
															if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
															else		p.direction = p.direction == 1 ? 2 : p.direction;
															
															p.setState(3);
															p.resetFrame();
															
															p.knockedDown = true;														
															
															
															
																
															if(type == 4) p.hurt(40);
															else		 p.hurt(60);
														
															
															remove();		
														}			
														
															break;		
															
												case 12:				
																
														// Hits only while frame is exactly 3, deals 30 and
														// removes the enemy.
														if(collides(p, 0, 0) && frame == 3)
														{
														
														if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
														else		p.direction = p.direction == 1 ? 2 : p.direction;
																
																p.setState(3);
																p.resetFrame();	
																p.knockedDown = true;							
																
																p.hurt(30);										
													
																remove();	
														}			
														
															break;		
															
												case 13:							
													
													// Not removed, so it deals 20 on each call while
													// they overlap, setting knockedDown and wasHit each
													// time.
													if(collides(p, -6, -20))
														{
														
														if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
														else		p.direction = p.direction == 1 ? 2 : p.direction;
																
																p.setState(3);
																p.resetFrame();	
																
																p.knockedDown = true;
																Player2.wasHit = true;
																
																
																p.hurt(20);	
													}			
														
														break;		
														
												case 8:
												case 9:
												case 10:
												case 17: 
												case 18: 
												case 20: 
												case 21:
														
														// Damage follows the type: 8, 9, 10, 20 and 21 deal
														// 60, and 17 and 18 deal 50; every hit removes the
														// enemy.
														if(collides(p, 0, 0))
														{
														
														if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
														else		p.direction = p.direction == 1 ? 2 : p.direction;
																
																p.setState(3);
																p.resetFrame();	
																
																p.knockedDown = true;
																
																if ( type == 8 || type == 9 || type == 10 || type == 20 || type == 21 )
																{
																	p.hurt(60);																											
																}
																else if ( type == 19)
																{
																	p.hurt(50);																	
																	
																	Player2.lastHitType = 19;
																}
																else if ( type == 17 || type == 18 )
																{
																	p.hurt(50);																	
																}
																
																
																
																remove();																		
																	
															
														}			
														
															break;	
															
												case 14:										
																
														// Sets wasHit and slowed and deals 25 on each hit.
														if(collides(p, 0, 0))
														{															
															
															if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
															else		p.direction = p.direction == 1 ? 2 : p.direction;
													
															p.setState(3);
															p.resetFrame();										
															
															Player2.wasHit = true;	
															Player2.slowed  = true;															
																
															
															
															p.hurt(25);											
															
															// A type 14 hit does not remove the enemy until its
															// fifth player hit. hitCount goes 0 to 4 on the
															// first four hits, and the fifth hit removes it.
															// Every hit deals 25, so one enemy can deal 125 in
															// total unless its animation ends first.
															if(hitCount < 4)
															{
																hitCount++;
															}
															else
															{															
																remove();
															}
																	
														}			
														
														break;	
														
													case 11: 	 
   														
														// Type 11 builds a box from the frame instead of
														// using its own size: frame 0 covers 40 pixels
														// starting 40 in, frame 1 covers 78 starting 23 in,
														// frames 2 and 3 cover the full 124, all 40 tall,
														// and frame 3 also records lastHitType 11. For any
														// other frame the temporary box stays at 0, 0 with
														// zero size.
														int tempEx = 0;	
														int tempEy = 0;	
														
														int tempWidth = 0;	
														int tempHeight = 0;	
														
														
													
														if(frame == 0)							
														{										
															tempEx = posX+40; 
															tempEy = posY;
																												
															tempWidth = 40;			
															tempHeight = 40;			
															
														}
														
														else if(frame == 1)  
														{														
															tempEx = posX+23; 
															tempEy = posY; 
														
															tempWidth = 78;			
															tempHeight = 40;		
														}
															
														else if(frame == 2)  
														{												
															tempEx = posX; 
															tempEy = posY; 
														
															tempWidth = 124;			
															tempHeight = 40;															
														}
														
														else if(frame == 3)  
														{
														   													
															tempEx = posX; 
															tempEy = posY; 
														
															tempWidth = 124;			
															tempHeight = 40;
															
															Player2.lastHitType = 11;		
														}
														
								
														
														// Overlap is tested by centre distance: the boxes
														// meet when the gap between centres on each axis is
														// at most the sum of the half sizes, touching edges
														// included. With posX 100 at frame 1 the box centre
														// is 123+39=162; a 20-wide player at posX 190 has
														// centre 200, and 38 <= 39+10, so the x test passes.
														if( Math.abs((tempEx + tempWidth/2) - p.posX - p.width/2) <= (tempWidth/2+p.width/2) &&
												        Math.abs((tempEy + tempHeight/2) - p.posY - p.height/2) <= (tempHeight/2+p.height/2)) 																
														{
														
															if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
															else		p.direction = p.direction == 1 ? 2 : p.direction;
														 
																	p.setState(3);
																	p.resetFrame();	
																	
																	p.knockedDown = true;	
																
																	// The enemy is not removed, so it can hit again on
																	// later calls.
																	p.hurt(30);												
														}														
														break;
														
												case 19:								
													  
													  // Deals 50, records lastHitType 19 and removes the
													  // enemy.
													  if(collides(p, -4, -8))
													  {																					
														
														
														if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
														else		p.direction = p.direction == 1 ? 2 : p.direction;
																
														p.setState(3);
														p.resetFrame();	
														p.knockedDown = true;
														
														
														
														p.hurt(50);
														
														
														Player2.lastHitType = 19;
													  
														remove();
										
													  }
															
														break;
										
												case 22:	
													  
														// Tested with collides offsets 12 and 0; sets wasHit
														// and poisoned, records lastHitType 22, deals 30 and
														// removes the enemy.
														if(collides(p, 12, 0))
														{					
										
														
														if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
														else		p.direction = p.direction == 1 ? 2 : p.direction;
												
														p.setState(3);
														p.resetFrame();	
																											
														Player2.wasHit 		= true;
														Player2.poisoned 		= true;
														Player2.lastHitType 	= 22;
														
														p.hurt(30);
														
														remove();	

														}										
														
														break;											
											
											   
											   
												case 23: 						
																
														// Sets pushedBack, deals 10, moves the player by -8
														// in x and removes the enemy.
														if(collides(p, -5, 0))
														{
														
														if(direction == 2) 	p.direction = p.direction == 2 ? 1 : p.direction;																	
														else		p.direction = p.direction == 1 ? 2 : p.direction;
																
														p.setState(3);
																p.resetFrame();	
																
																Player2.pushedBack = true;						
																
																p.hurt(10);
																
																p.move(-8, 0);
												
																remove();	
													
														}			
														
														break;		
											   
												case 24:
												
														// Like type 1 but with the plain box, 15 damage and
														// no lastHitType; it also converts to type 2 rather
														// than being removed.
														if(intersects(posX, posY, width, height, p.posX+10, p.posY, 10, 30) )  											
														{
															
															type = 2;							
															
															resetFrame();
																											
															p.knockedDown = false;
															
															if(direction == 2) 		p.direction = p.direction == 2 ? 1 : p.direction;			
															else 			p.direction = p.direction ==  1 ? 2 : p.direction;
									
															p.setState(3);
															p.resetFrame();										
																									
															p.hurt(15);											
									
																	
														}
														
														break;
			
												default: 
										
										break;						
			}
			}
					
		
		}
			
		/**
		 * Applies this enemy's effect to one creature and returns true if it hit, which stops
		 * collideWithCreatures. Creatures with hitState 10 are skipped, and only enemy types 3,
		 * 50, 52, 53 and 54 act. Creature types 1 to 14 take damage and a reaction action; other
		 * creature types only get hitState 1, with justHit set only when hitState was 0, so
		 * justHit marks the first contact.
		 */
		private final boolean collideWithCreature(Creature c)
		{
        if(c.hitState != 10)
		{
		
			switch(type) 
			{
				case 53: 
								
				// Type 53 falls through into 3. The first test uses a 10x20 strip 10 pixels into
				// the creature and 2 down, and any creature type inside it counts as a hit.
				case 3: 			
					if ( intersects(posX, posY, width, height, ( c.posX + 10 ), ( c.posY + 2), 10, 20  )  ) 
					{							
						
						if ( c.type >= 1 &&  c.type <= 14 )
						{
							// Converted to type 2 as in the player case, so it stops colliding
							// after this.
							type = 2;											
												
							resetFrame();
							
							// The creature is turned to the opposite of the enemy's facing; an
							// enemy direction other than 1 or 2 leaves it unchanged.
							if ( direction == 2 )
							{
								c.direction = 1;
							}
							else if ( direction == 1 )
							{
								c.direction = 2;							   	
							}
							
							c.setAction(5);	
						
						
							
							// Blood Spray
							c.bloodSpray = true;	
							c.bleeding = false;						
									
							// Damage follows the game mode: mode 5 gives 20, mode 4 gives 260, any
							// other mode 100.
							if(GameWorld.instance.mode == 5) c.hurt(20);
							else if(GameWorld.instance.mode == 4) c.hurt(260);
							else 	c.hurt(100);															
										
							
							c.bitten = true;
						}
						else
						{							
							if ( c.hitState == 0)
							{
								c.justHit = true;
							}
						
							c.hitState = 1;							
						}	
						
						
						return true;
					
					}						
					else if( intersects(posX, posY, width, height, c.posX, c.posY, c.width, c.height))
					{
						if((c.type >= 50 ))
						{	
							if ( c.hitState == 0)
							{
								c.justHit = true;
							}
						
							c.hitState = 1;														
										
										return true;
						}
						}              						
									break;								
					case 50: 
					 			// Type 50 ignores creature type 10. Its box shape follows the
					 			// player's facing, not its own: first a 5-pixel-tall strip at the
					 			// top of its box against a creature box c.width minus 15 tall (and
					 			// c.width minus 10 wide unless the player faces direction 2), then
					 			// its box shifted 15 pixels down against the creature's full box
					 			// for types 50 and above. Type 50 is never removed here.
					 			if(c.type == 10) break;
					 			
					 			if(Game.controller.player.direction == 2)
					 			{
			
					 					if(intersects(posX, posY, width, 5, c.posX, c.posY, c.width, c.width - 15 ))
					 					{
										   if ( c.type >= 1 &&  c.type <= 14 ) // Any regular enemies
										   {
														if(direction == 2) 	c.direction = c.direction == 2 ? 1 : c.direction;																	
														else		c.direction = c.direction == 1 ? 2 : c.direction;
									
														// Regular creatures take 40 and action 18, and are
														// turned as in the player case: flipped only when
														// facing the same way as this enemy.
														c.hurt(40);
										  
										  				c.setAction(18);
														
														// Blood Spray
														c.bloodSpray = true;																								
										   }
										   else
										   {
						                       if ( c.hitState == 0)
						                       {
						                        	c.justHit = true;
						                       }
						                       
						                       c.hitState = 1;
						                   	}
										   
											return true;                			 	 								
					 					}   
					 											
										else if(intersects(posX, (posY+15), width, height, c.posX, c.posY, c.width, c.height))
										{
						                	if(  c.type >= 50 )
						             		{ 
						                        if ( c.hitState == 0)
								   					{
								                        c.justHit = true;
						             				}
						                       
						                        c.hitState = 1;
									
						             				
						                    	return true;
						                    }
										}		
					 			}
					 			else
					 			{	
					 				if(intersects(posX, posY, width, 5, c.posX, c.posY, c.width - 10, c.width - 15))
									{
											
										   if ( c.type >= 1 &&  c.type <= 14 ) // Any regular enemies
										   {
														if(direction == 2) 	c.direction = c.direction == 2 ? 1 : c.direction;																	
														else		c.direction = c.direction == 1 ? 2 : c.direction;
									
														c.hurt(40);
										  
										  				c.setAction(18);		
														
														// Blood Spray
														c.bloodSpray = true;												 						
										   }
										   else
										   {
						                       if ( c.hitState == 0)
						                       {
						                        	c.justHit = true;
						                       }
						                       
						                       c.hitState = 1;
						                   	}
										   
											return true;                			 	 								
										}                   								
		                				else if(intersects(posX,( posY+15), width, height, c.posX, c.posY, c.width, c.height))
		            					{							
		            						if( c.type >= 50 )
						             		{ 
                   			 					if ( c.hitState == 0)
		                   			 					{
		                                        c.justHit = true;
		                   			 					}
		                                   
		                                    c.hitState = 1;
	                                   
		                   		 					return true;
		                    				}
		            					}		  
	                				}      							
		            				break;
		                				
		                case 52:                         
			
					// Type 52 is removed on any hit: regular creatures are turned, set to action
					// 5, marked bleeding and take 80, while others get hitState 1. The full-box
					// fallback again counts only for creature types 50 and above.
					if ( collides(c, -15, 0)  ) 
					{	
					   if ( c.type >= 1 &&  c.type <= 14 ) // Any regular enemies
					   {
								if(direction == 2) 	c.direction = c.direction == 2 ? 1 : c.direction;																	
								else		c.direction = c.direction == 1 ? 2 : c.direction;
                                
								c.setAction(5);	
							
								
								// Blood Spray
								c.bloodSpray = true;												 	
								c.bleeding = true;
                                
								c.hurt(80);
		
																																				
					   }
					   else
					   {
	                       if ( c.hitState == 0)
	                       {
	                        	c.justHit = true;
	                       }
	                       
	                       c.hitState = 1;
	                   }  
					   
					   remove();                                  					
						return true;	
					}
									else if(intersects(posX,posY, width, height, c.posX, c.posY, c.width, c.height))
									{						
		
						if( c.type >= 50 )
					 	{ 
				 			 if ( c.hitState == 0)
	                    			 	{
	                        				 c.justHit = true;
	                    			 	}
	                   			 
	               			 			c.hitState = 1;
				   		 
				   		 				remove();
       					 
				   		 				return true;
					 		}
											 	}		
									break;		   						
                	 case 54: 
		
										// Same strip test and effects as type 3, but with no
										// full-box fallback, and a creature of any type inside the
										// strip counts as a hit.
										if(intersects(posX, posY, width, height, (c.posX+10), (c.posY+2), 10, 20  )  )							
										{
												    							
														if ( c.type >= 1 &&  c.type <= 14 )
														{
																type = 2;											
																												
																resetFrame();
											
																if ( direction == 2 )
																{
																	c.direction = 1;
																}
																else if ( direction == 1 )
																{
																	c.direction = 2;							   	
																}
											
																c.setAction(5);	
						
																// Blood Spray
																c.bloodSpray = true;	
																c.bleeding = false;						
									
																if(GameWorld.instance.mode == 5) c.hurt(20);
																else if(GameWorld.instance.mode == 4) c.hurt(260);
																else 	c.hurt(100);															
																							
																c.bitten = true;
																
																
														}
														else
														{							
															if ( c.hitState == 0)
															{
																c.justHit = true;
															} 
										
															c.hitState = 1;							
														}	
												
													return true;
												}	
									break;
								}	
							
							}
					
				
							
							// Reached for every type without a case and for every miss.
							return false;
			  }	
			  
		/**
		 * Walks the list from first() through next() and stops at the first creature this enemy
		 * hits, so one call affects at most one creature. Every entry is cast to Creature, so the
		 * list must hold only creatures; an empty list does nothing.
		 */
		public final void collideWithCreatures(ActorList creatures)
		{				
			Creature creature = (Creature)creatures.first();
			
			boolean collided = false;
		
			while(creature != null && !collided)
			{				
			  	// hitState 10 is skipped both here and inside collideWithCreature.
			  	if(creature.hitState != 10)
		  		collided = collideWithCreature(creature);
				creature = (Creature) creature.next();
			}								
		
		}		  
		  
		
			
			/**
			 * Only enemy types 50, 52 and 53 stop bullets: on box overlap the bullet is destroyed
			 * and true is returned, while the enemy itself is left as it is.
			 */
			private final boolean collideWithBullet(Bullet bu)
		  {
				if(
						( type == 53 || type == 52 || type == 50 )
						
						) {	
						  
										if(intersects(posX, posY, width, height, bu.posX, bu.posY, bu.width, bu.height)) 			
				  						{
				  													
												bu.destroy();				  					
												return true;
										}			
						}	
						
						return false;
				}	
		
		/**
		 * Only bullets of types 50 to 53 are tested, and the walk stops at the first one
		 * destroyed, so one call destroys at most one bullet; every entry is cast to Bullet.
		 */
		public final void collideWithBullets(ActorList bullets)
		 {		
			Bullet bullet = (Bullet) bullets.first();
		
			boolean collided = false;
									
			while(bullet != null && !collided)
			{			
				
				
				
				if ( 	
					
					bullet.type == 50 ||
					bullet.type == 51 ||
					bullet.type == 52 ||
					bullet.type == 53
					
						)
			  	collided = collideWithBullet(bullet);
				bullet = (Bullet) bullet.next();
			}								
	}
}
