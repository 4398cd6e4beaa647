/*
 * Timer task that advances one game tick for the TextRenderer passed in, changing fields of the
 * owner's objects and reading the shared grid. It steps spiders, the player's cell-by-cell
 * movement or walk frame, tanks, the player's bullet, arrow spawners with enemy bullets, and the
 * breakable tile's countdown, then calls updateHud. Each section runs only while its enable flag
 * on the owner is set, and the array sections visit the first five slots and skip null ones.
 * Spiders and spawners draw random values only on every fifth tick; tanks draw when they need a
 * turn.
 */
import java.util.TimerTask;

final class GameLoopTask extends TimerTask{

	/**
	 * tickCount is never reset, so the tickCount % 5 tests fire on ticks 5, 10, 15 and so on, and
	 * they still give 0 on multiples of five if the int wraps negative. stepTicks starts at 0 by
	 * default because the constructor leaves it alone.
	 */
	private int tickCount,stepTicks;

	private TextRenderer owner;

        GameLoopTask(TextRenderer owner){
        tickCount=0;
                  this.owner= owner;
       }

	public final void run() {
           
                tickCount++;

                // Each spider with index 0, 1 or 2 reads one random value per fifth tick and maps
                // it through its own table, so one draw sends different spiders different ways. A
                // value outside 0 to 3, or any other index, leaves the spider in place.
                if(owner.spidersEnabled){
                for(int k=0;k<5;k++){
                    if(owner.spiders[k] != null){
                        if(tickCount %5 == 0){
                       
                        Spider spider= owner.spiders[k];
                        int dir = spider.game.nextRandom();
                        if(spider.index==0){
                            if(dir==0)spider.moveLeft();
                            else if(dir==1)spider.moveRight();
                            else if(dir==2)spider.moveUp();
                            else if(dir==3)spider.moveDown();
                        }
                        // Index 1 maps 0 to up where index 0 maps it to left; index 2 below maps 0
                        // to right.
                        if(spider.index==1){
                            if(dir==3)spider.moveLeft();
                            else if(dir==1)spider.moveRight();
                            else if(dir==0)spider.moveUp();
                            else if(dir==2)spider.moveDown();
                            
                            
                        }
                        if(spider.index==2){
                            if(dir==3)spider.moveLeft();
                            else if(dir==0)spider.moveRight();
                            else if(dir==1)spider.moveUp();
                            else if(dir==2)spider.moveDown();
                            
                        }
			}
                     }
		}
            }
               
		if(owner.player != null){
			if( owner.player.moving == true)
			{
				// stepTicks counts the ticks of the current player step.
				stepTicks++;
				// stepTicks rises on every moving tick. The movement and the end-of-step checks
				// below run only while it is at most 7, and the resets below put it back to 0.
				if( stepTicks <= 7)
				{
					// At the start of a step, row and column come from the pixel
					// position, clamped to 0 to 9. For example, pixelY 50 with cellSize 24 gives
					// row 2.
					if(owner.player.subStep==0){
						owner.player.row=owner.player.pixelY / owner.player.cellSize;
						owner.player.column= owner.player.pixelX / owner.player.cellSize;
						if(owner.player.row< 0)owner.player.row= 0;
						else if(owner.player.row> 9) owner.player.row= 9;

						if(owner.player.column< 0)owner.player.column= 0;
						else if(owner.player.column> 9)owner.player.column= 9;
							
					}

					// direction: 0 up, 1 down, 2 left, 3 right. facingUp, facingDown, facingLeft
					// and facingRight each flag the last direction taken. The first tick after a
					// turn only sets that flag and does not move.
					if(owner.player.direction== 0){
						// row > 0 keeps row-1 a valid grid index, so on the top row the up key has
						// no effect. A turning tick leaves subStep at 0, so the end check closes
						// that step on the same tick.
						if( owner.player.row > 0){
							if( owner.player.facingUp== 0){
								owner.player.facingDown= 0;
								owner.player.facingLeft= 0;
								owner.player.facingRight= 0;
								 owner.player.facingUp++;
								owner.player.moving= true;
							}else{
								// Cells 0, 2 and 4 block. A step is up to six sub-steps of 4 px,
								// counted in subStep.
								if(owner.player.pixelY > 0 && owner.player.game.grid[owner.player.row-1][owner.player.column]!= 2
								&& owner.player.game.grid[owner.player.row-1][owner.player.column]!= 0
								&& owner.player.game.grid[owner.player.row-1][owner.player.column]!= 4){
									// Going up, subStep advances only when the player actually
									// moves. Pressing up into a blocking cell leaves it at 0, and
									// the step ends on that tick. From pixelY 48, six sub-steps
									// reach 24.
									if(owner.player.subStep < 6){
										owner.player.pixelY-= 4;
										owner.player.subStep++;
									}
								}
							}
						}
					}else if(owner.player.direction== 1){
						if( owner.player.row < 9){
							if( owner.player.facingDown== 0){
								 owner.player.facingUp= 0;
								 owner.player.facingLeft= 0;
								 owner.player.facingRight= 0;
								 owner.player.facingDown++;
								 owner.player.moving= true;
							}else if( owner.player.facingDown== 1){
								// maxPos caps pixelY from above as 0 does from below, and the row
								// < 9 check above keeps row+1 inside the grid.
								if(owner.player.pixelY < owner.player.maxPos){
									if(owner.player.subStep < 6){
										if(owner.player.game.grid[owner.player.row+1][owner.player.column]!= 2
										&& owner.player.game.grid[owner.player.row+1][owner.player.column]!= 0
										&& owner.player.game.grid[owner.player.row+1][owner.player.column]!= 4){
												owner.player.pixelY+= 4;
										}
										 // Here subStep advances even when the cell below blocks,
										 // so a blocked downward step stays still for six ticks
										 // before it ends. Left and right work the same way.
										 owner.player.subStep++;
									 }
								}
							}
						}
					}else if(owner.player.direction== 2){
						if( owner.player.column > 0){
							if( owner.player.facingLeft== 0){
								 owner.player.facingUp= 0;
								 owner.player.facingLeft++;
								 owner.player.facingRight= 0;
								 owner.player.facingDown= 0;
								 owner.player.moving= true;

							}else{
								if(owner.player.pixelX > 0){
									if(owner.player.subStep < 6){
										if(owner.player.game.grid[owner.player.row][owner.player.column-1]!= 2
										&& owner.player.game.grid[owner.player.row][owner.player.column-1]!= 0
										&& owner.player.game.grid[owner.player.row][owner.player.column-1]!= 4){
											owner.player.pixelX-= 4;
										}
										 owner.player.subStep++;
									}
								}
							}
						}
					}else if(owner.player.direction== 3){
						if( owner.player.column < 9){
							if( owner.player.facingRight== 0){
								 owner.player.facingUp= 0;
								 owner.player.facingLeft= 0;
								 owner.player.facingRight++;
								 owner.player.facingDown= 0;
								 owner.player.moving= true;


							}else{
								if(owner.player.pixelX < owner.player.maxPos){
									if(owner.player.subStep < 6){
										if(owner.player.game.grid[owner.player.row][owner.player.column+1]!= 2
										&& owner.player.game.grid[owner.player.row][owner.player.column+1]!= 0
										&& owner.player.game.grid[owner.player.row][owner.player.column+1]!= 4)
										{	
												owner.player.pixelX+= 4;
										}
										 owner.player.subStep++;
									}
								}
							}
						}
					}
				
					// The step ends after six sub-steps in at least six ticks, or when no sub-step
					// happened. While the key is held, the player stays moving.
					if(stepTicks >= 6 && owner.player.subStep >= 6){
								owner.player.subStep=0;
								stepTicks= 0;
								if(owner.player.keyHeld== false)
									 owner.player.moving= false;
						
					}else if(owner.player.subStep==0){
							owner.player.subStep=0;
							stepTicks= 0;
							if(owner.player.keyHeld== false)
								 owner.player.moving= false;
						
					}
					
				}
			}else if(owner.player.keyHeld== true)
			{
				// While the key is held, the walk animation flips between two frames per direction:
				// 0/1 up, 2/3 down, 4/5 left, 6/7 right.
				if(owner.player.direction== 0){
					if(owner.player.frameIndex== 0){
						owner.player.frameIndex= 1;
					}else{
						owner.player.frameIndex= 0;
					}
				}else if(owner.player.direction== 1){
					if(owner.player.frameIndex== 2){
						owner.player.frameIndex= 3;
					}else{
						owner.player.frameIndex= 2;
					}
				}else if(owner.player.direction== 2){
					if(owner.player.frameIndex== 4){
						owner.player.frameIndex= 5;
					}else{
						owner.player.frameIndex= 4;
					}
				}else if(owner.player.direction== 3){
					if(owner.player.frameIndex== 6){
						owner.player.frameIndex= 7;
					}else{
						owner.player.frameIndex= 6;
					}
				}
				// This runs only on a tick where moving is false. It flips the frame once and sets
				// moving, so the next tick starts a step in that direction.
				owner.player.moving= true;
			}
		}
			if(owner.tanksEnabled){
				for(int m= 0;m<5;m++){
					if(owner.tanks[m] != null){
			
						// Tanks run a 7-tick cycle in cycleTick, which is reset at tick 7 along
						// with subStep.
						owner.tanks[m].cycleTick++;
						// With the reset at 7 below, cycleTick runs from 1 to 7 and starts over.
						if(owner.tanks[m].cycleTick <= 7){
							if(owner.tanks[m].subStep== 0){
								// At cycle start, the cells cellX and cellY come from
								// the pixel position, clamped to 1 to 8 so the neighbour index
								// plus or minus 1 stays in the grid. Only the first out-of-range
								// value is clamped per tick, and a clamp forces a new direction.
								owner.tanks[m].cellX= owner.tanks[m].posX / owner.tanks[m].tileSize;
								// For example, posX 100 and tileSize 24 give cellX 4; posX 0 gives
								// 0, which is clamped to 1 and forces a turn.
								owner.tanks[m].cellY= owner.tanks[m].posY / owner.tanks[m].tileSize;
								if(owner.tanks[m].cellX < 1){
									owner.tanks[m].cellX= 1;
									if(owner.tanks[m].needsTurn== false)
										owner.tanks[m].needsTurn= true;
								}else if(owner.tanks[m].cellX > 8){
									owner.tanks[m].cellX= 8;
									if(owner.tanks[m].needsTurn== false)
										owner.tanks[m].needsTurn= true;
								}else if(owner.tanks[m].cellY < 1){
									owner.tanks[m].cellY= 1;
									if(owner.tanks[m].needsTurn== false)
										owner.tanks[m].needsTurn= true;
								}else if(owner.tanks[m].cellY > 8){
									owner.tanks[m].cellY= 8;
									if(owner.tanks[m].needsTurn== false)
										owner.tanks[m].needsTurn= true;
								}
							}
								// When needsTurn is set, the tank picks a new direction: direction takes
								// the random value and facing records the image to draw.
								if(owner.tanks[m].needsTurn== true){
								owner.tanks[m].needsTurn= false;
								int dir=owner.tanks[m].board.nextRandom();
								owner.tanks[m].direction= dir;
							}

							if(owner.tanks[m].direction== 0)//UP
						
							{
								
								owner.tanks[m].facing= 0;
								// The else belongs to the subStep check, so a new direction is
								// chosen after six sub-steps. At an edge the tank waits for a
								// clamp or the cycle reset.
								if( owner.tanks[m].posY> 0)
									if( owner.tanks[m].subStep< 6)
									{
										
										// Tanks index the grid as [cellX][cellY], column first,
										// which is the reverse of the player's [row][column]. The
										// 1 to 8 clamp keeps cellY-1 in range.
										if(owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY-1]!= 2 &&
										owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY-1]!= 0 &&
										owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY-1]!= 4 ){
											// The tank moves on the first sub-step and after that
											// only while it is off a tile boundary. From posY 48
											// with tileSize 24 it goes 44, 40, 36, 32, 28, 24 over
											// sub-steps 0 to 5, which is exactly one tile.
											// Sub-steps left after it lands on a boundary count
											// without moving.
											if(((owner.tanks[m].posY % owner.tanks[m].tileSize)!= 0) ||
											 owner.tanks[m].subStep== 0){
												owner.tanks[m].posY-= 4;
											}
											// A 6 in the cell the tank occupies is rewritten as 1
											// on every sub-step where the path ahead is open.
											if(owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY]== 6)
												owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY]= 1;
										}
										 // subStep advances even when the cell ahead blocks. By
										 // tick 7 subStep is 6, so the else sets needsTurn, and
										 // every cycle that completes its sub-steps starts the
										 // next one with a new random direction.
										 owner.tanks[m].subStep++;
									}else
										 owner.tanks[m].needsTurn= true;
							}else if( owner.tanks[m].direction== 1)//DOWN
						
							{
								
								 owner.tanks[m].facing= 1;
								if( owner.tanks[m].posY <  owner.tanks[m].maxPos)
									if( owner.tanks[m].subStep< 6)
									{
										
										if(owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY+1]!= 2 &&
										owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY+1]!= 0 &&
										owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY+1]!= 4 ){
											if(((owner.tanks[m].posY %  owner.tanks[m].tileSize)!= 0) ||
											owner.tanks[m].subStep== 0){
												owner.tanks[m].posY+= 4;
											}
											if(owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY]== 6)
												owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY]= 1;
										}
										 owner.tanks[m].subStep++;
									}else
										 owner.tanks[m].needsTurn= true;
							}else if( owner.tanks[m].direction== 2)//LEFT
						
							{
								
								 owner.tanks[m].facing= 2;
								if( owner.tanks[m].posX > 0)
									if( owner.tanks[m].subStep< 6)
									{
										
										if(owner.tanks[m].board.grid[owner.tanks[m].cellX-1][ owner.tanks[m].cellY]!= 2 &&
										owner.tanks[m].board.grid[owner.tanks[m].cellX-1][ owner.tanks[m].cellY]!= 0 &&
										owner.tanks[m].board.grid[owner.tanks[m].cellX-1][ owner.tanks[m].cellY]!= 4 ){
											if(((owner.tanks[m].posX %  owner.tanks[m].tileSize)!= 0) ||
											 owner.tanks[m].subStep== 0){
												owner.tanks[m].posX-= 4;
											}
											if(owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY]== 6)
												owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY]= 1;
										}
										 owner.tanks[m].subStep++;
									}else
										 owner.tanks[m].needsTurn= true;
							}else if( owner.tanks[m].direction== 3)//RIGHT
						
							{
								
								 owner.tanks[m].facing= 3;
								if( owner.tanks[m].posX <  owner.tanks[m].maxPos)
									
									if( owner.tanks[m].subStep< 6)
									{
										if(owner.tanks[m].board.grid[owner.tanks[m].cellX+1][ owner.tanks[m].cellY]!= 2 &&
										owner.tanks[m].board.grid[owner.tanks[m].cellX+1][ owner.tanks[m].cellY]!= 0 &&
										owner.tanks[m].board.grid[owner.tanks[m].cellX+1][ owner.tanks[m].cellY]!= 4 ){
											if(((owner.tanks[m].posX %  owner.tanks[m].tileSize)!= 0) ||
											owner.tanks[m].subStep == 0){
												owner.tanks[m].posX+= 4;
											}
											if(owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY]== 6)
												owner.tanks[m].board.grid[owner.tanks[m].cellX][ owner.tanks[m].cellY]= 1;
										}
										 owner.tanks[m].subStep++;
									}else
										 owner.tanks[m].needsTurn= true;
							}
							// Resetting subStep here makes the next tick recompute cellX and cellY
							// from the pixel position before moving.
							if(owner.tanks[m].cycleTick == 7){
								owner.tanks[m].subStep= 0;
								owner.tanks[m].cycleTick=0;
							}
						}
					}
				}
			}
		
		// The player's bullet moves only while a player exists. Its direction is compared with the
		// player's UP, DOWN, LEFT and RIGHT fields, and it advances speed px per tick, indexing
		// the grid as [row][column] like the player. It halts where the grid test on the cell
		// ahead fails, or at 0 or maxRange+5; no code here removes it.
		if(owner.bulletEnabled){			
			if(owner.bullet != null && owner.player != null){
				int shotDir=owner.bullet.direction;
				if(shotDir == owner.bullet.game.player.UP){
					// Going up, the 2 test reads the bullet's own cell and the 0 test reads the
					// cell one pixel above. The other directions test only the cell one pixel
					// ahead.
					if(owner.bullet.pixelY > 0)
						if(owner.bullet.game.grid[owner.bullet.pixelY / owner.bullet.cellSize][owner.bullet.pixelX / owner.bullet.cellSize]!= 2
						&& owner.bullet.game.grid[ (owner.bullet.pixelY-1)/owner.bullet.cellSize][owner.bullet.pixelX / owner.bullet.cellSize]!= 0)
							owner.bullet.pixelY-=owner.bullet.speed;
				}else if(shotDir == owner.bullet.game.player.DOWN){
					// The bound is tested before the step, so with speed 8 and maxRange 235 a
					// bullet at 232 still moves to 240 and stops there.
					if(owner.bullet.pixelY < owner.bullet.maxRange+5)
						if(owner.bullet.game.grid[ (owner.bullet.pixelY+1) / owner.bullet.cellSize][owner.bullet.pixelX / owner.bullet.cellSize]!= 2
						&& owner.bullet.game.grid[ (owner.bullet.pixelY+1) / owner.bullet.cellSize][owner.bullet.pixelX / owner.bullet.cellSize]!= 0)
							owner.bullet.pixelY+=owner.bullet.speed;
				}else if(shotDir == owner.bullet.game.player.LEFT){
					if(owner.bullet.pixelX > 0)
						if(owner.bullet.game.grid[owner.bullet.pixelY / owner.bullet.cellSize][ (owner.bullet.pixelX-1) / owner.bullet.cellSize]!= 2
						&& owner.bullet.game.grid[owner.bullet.pixelY / owner.bullet.cellSize][ (owner.bullet.pixelX-1) / owner.bullet.cellSize]!= 0)
							owner.bullet.pixelX-=owner.bullet.speed;
				}else if(shotDir == owner.bullet.game.player.RIGHT){
					if(owner.bullet.pixelX < owner.bullet.maxRange+5)
						if(owner.bullet.game.grid[owner.bullet.pixelY / owner.bullet.cellSize][ (owner.bullet.pixelX+1) / owner.bullet.cellSize]!= 2
						&& owner.bullet.game.grid[owner.bullet.pixelY / owner.bullet.cellSize][ (owner.bullet.pixelX+1) / owner.bullet.cellSize]!= 0)
							owner.bullet.pixelX+=owner.bullet.speed;
				}
			}
		}
		
		if(owner.arrowsEnabled){
			for(int l = 0;l<5;l++){
				// Every fifth tick each spawner draws a direction. Values 0 to 2 also spawn; 3 only
				// sets the direction.
				if(tickCount % 5 == 0){
					if(owner.arrowSpawners[l]!= null){
						int point = owner.arrowSpawners[l].game.nextRandom();
						if(point == 0){
							owner.arrowSpawners[l].direction= 0;
							owner.arrowSpawners[l].spawnEnemies();
						}else if(point == 1){
							owner.arrowSpawners[l].direction= 1;
							owner.arrowSpawners[l].spawnEnemies();
						}else if(point == 2){
							owner.arrowSpawners[l].direction= 2;
							owner.arrowSpawners[l].spawnEnemies();
						}else if(point == 3){
							owner.arrowSpawners[l].direction= 3;
						}
					}
				}
				// Enemy bullets are stepped inside the spawner loop, so they move only while
				// arrowsEnabled is also set. Their direction: 0 left, 1 down, 2 right, 3
				// up. They move 10 px per tick, with grid [column][row].
				if(owner.enemyBulletsEnabled == true){
					if(owner.enemyBullets[l] != null){
						if(owner.enemyBullets[l].direction== 0){
							if(owner.enemyBullets[l].pixelX > 0)
							{
								// As with the player's bullet going up, direction 0 tests its own
								// cell for 2 and the cell one pixel to the left for 0.
								if(owner.enemyBullets[l].game.grid[owner.enemyBullets[l].pixelX / owner.enemyBullets[l].cellSize][owner.enemyBullets[l].pixelY / owner.enemyBullets[l].cellSize]!= 2
								&& owner.enemyBullets[l].game.grid[(owner.enemyBullets[l].pixelX - 1)/owner.enemyBullets[l].cellSize][owner.enemyBullets[l].pixelY / owner.enemyBullets[l].cellSize]!= 0)
									owner.enemyBullets[l].pixelX -= 10;
							}
						}else if(owner.enemyBullets[l].direction== 1){
							// Downward and rightward enemy bullets stop at maxRange itself,
							// without the extra 5 px the player's bullet gets.
							if(owner.enemyBullets[l].pixelY < owner.enemyBullets[l].maxRange)	
							{
								if(owner.enemyBullets[l].game.grid[owner.enemyBullets[l].pixelX / owner.enemyBullets[l].cellSize][(owner.enemyBullets[l].pixelY + 1) / owner.enemyBullets[l].cellSize]!= 2
								&& owner.enemyBullets[l].game.grid[owner.enemyBullets[l].pixelX / owner.enemyBullets[l].cellSize][(owner.enemyBullets[l].pixelY + 1) / owner.enemyBullets[l].cellSize]!= 0)
									owner.enemyBullets[l].pixelY += 10;
							}
						}else if(owner.enemyBullets[l].direction== 2){
							if(owner.enemyBullets[l].pixelX < owner.enemyBullets[l].maxRange)	
							{
								if(owner.enemyBullets[l].game.grid[(owner.enemyBullets[l].pixelX + 1) / owner.enemyBullets[l].cellSize][owner.enemyBullets[l].pixelY / owner.enemyBullets[l].cellSize]!= 2
								&& owner.enemyBullets[l].game.grid[( owner.enemyBullets[l].pixelX + 1)/owner.enemyBullets[l].cellSize][owner.enemyBullets[l].pixelY / owner.enemyBullets[l].cellSize]!= 0)
									owner.enemyBullets[l].pixelX += 10;
							}
						}else if(owner.enemyBullets[l].direction== 3){
							if(owner.enemyBullets[l].pixelY > 0)
							{
								if(owner.enemyBullets[l].game.grid[owner.enemyBullets[l].pixelX / owner.enemyBullets[l].cellSize][(owner.enemyBullets[l].pixelY - 1)/owner.enemyBullets[l].cellSize]!= 2
								&& owner.enemyBullets[l].game.grid[owner.enemyBullets[l].pixelX / owner.enemyBullets[l].cellSize][( owner.enemyBullets[l].pixelY - 1)/owner.enemyBullets[l].cellSize]!= 0)
									owner.enemyBullets[l].pixelY -= 10;
							}
						}
					}
				}
			}	
		}	
		// frame climbs on each enabled tick and wraps to 0 after passing 8, so the block below
		// runs every ninth tick. At that point a type 3 tile with no enemies left rebuilds the
		// board for owner.level in this order: reset, refresh, spawn tanks and arrows, update the
		// score. advanceBreakable then runs whatever the type.
		if(owner.breakableTile != null)
		{
			if(owner.breakableEnabled){
				owner.breakableTile.frame++;
				if(owner.breakableTile.frame > 8){
					owner.breakableTile.frame=0;
					if(owner.breakableTile.type== 3){
						if(!owner.hasEnemies())
						{
							owner.resetBoard();
							owner.refreshBoard();
							owner.spawnTanks(owner.level);
							owner.spawnArrows(owner.level);
							owner.updateScore();
						}
					}
					owner.advanceBreakable();
				}
			}
		}

		// updateHud runs every tick, after all sections, even when every enable flag is off.
		owner.updateHud();
	}

}
